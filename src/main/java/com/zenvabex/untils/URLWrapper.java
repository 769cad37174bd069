/*
 * Builds a query URL by appending name=value pairs, adding "?" or "&" as needed; values are
 * URL-encoded as UTF-8, and names are appended as given.
 */
package com.zenvabex.untils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 拼接带参数的请求地址 (参数值按 UTF-8 编码)
 */
public class URLWrapper {

	private StringBuilder url;

	public URLWrapper(String url) {
		this.url = new StringBuilder(url);
	}

	public void addParameter(String name, String value) {
		// "a.do" gets "?x=1", then "&y=2", and a base that already ends in "?" or "&" gets no
		// separator; a null value gives "name=".
		char last = url.charAt(url.length() - 1);
		if (last != '?' && last != '&') {
			url.append(url.indexOf("?") < 0 ? '?' : '&');
		}
		try {
			url.append(name).append('=').append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public String getRequestURL() {
		return url.toString();
	}
}
