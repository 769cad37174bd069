// Stand-in for the xUtils HTTP client (HttpException): why a request failed.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(int status, String message) {
		super(status + " " + message);
	}

	public HttpException(Throwable cause) {
		super(String.valueOf(cause.getMessage()), cause);
	}
}
