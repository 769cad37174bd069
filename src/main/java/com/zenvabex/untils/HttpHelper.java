package com.zenvabex.untils;

import com.garvavia.core.datedeal.untils.HttpUntils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET 请求
 */
public class HttpHelper {

	/** @return 服务器返回的内容, 失败时 null */
	public String connectGet(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new String(HttpUntils.readStream(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
