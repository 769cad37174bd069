// Stand-in for the xUtils HTTP client (HttpRequest.HttpMethod): the request methods used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod { GET, POST }
}
