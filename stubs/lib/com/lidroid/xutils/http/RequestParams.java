// Stand-in for the xUtils HTTP client (RequestParams): query parameters added to the URL.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestParams {

	private final StringBuilder query = new StringBuilder();

	public void addQueryStringParameter(String name, String value) {
		if (query.length() > 0) query.append('&');
		query.append(encode(name)).append('=').append(encode(value));
	}

	/** The URL with these parameters joined after "?" or "&". */
	public String appendTo(String url) {
		if (query.length() == 0) return url;
		if (url.indexOf('?') < 0) return url + "?" + query;
		return url + (url.endsWith("?") || url.endsWith("&") ? "" : "&") + query;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
