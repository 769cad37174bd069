/*
 * Opens HTTP connections with fixed timeouts and turns replies into streams or byte arrays. Both
 * shorter getInputStream variants pass through to the three-argument one, and readStream drains
 * and closes the stream they return.
 */
package com.garvavia.core.datedeal.untils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络/流的工具
 */
public class HttpUntils {

	/** 读出流中全部的字节, 读完关闭流 */
	public static byte[] readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// Reads in 4096-byte chunks. For example, a 10000-byte reply takes three data reads,
			// then a final read that returns -1.
			byte[] buffer = new byte[4096];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			// Closes the input in finally even if a read throws, so the connection stream is
			// released.
			inputStream.close();
		}
		return out.toByteArray();
	}

	/** 以 POST 方式请求 url (参数在 url 中), 返回服务器回复的流 */
	public static InputStream getInputStreamByPost(String url) throws IOException {
		return getInputStream(url, "POST");
	}

	/** 以 method (GET/POST) 请求 url, 返回服务器回复的流; 回复不是 200 时抛出 IOException */
	public static InputStream getInputStream(String url, String method) throws IOException {
		return getInputStream(url, method, null);
	}

	/** 同上; body 不为 null 时作为表单正文 (UTF-8) 发出 */
	public static InputStream getInputStream(String url, String method, String body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// 10 s to connect and 15 s between reads. If either runs out, a SocketTimeoutException is
		// thrown, which is an IOException.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(15000);
		conn.setRequestMethod(method);
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		// getResponseCode sends the request and waits for the status. Any code other than 200,
		// including other 2xx codes, is treated as failure.
		int code = conn.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + code);
		}
		return conn.getInputStream();
	}
}
