/*
 * Fetches a URL by GET through HttpUntils and decodes the whole body as UTF-8; any exception gives
 * null.
 */
package com.zenvabex.untils;

import com.garvavia.core.datedeal.untils.HttpUntils;


/**
 * GET 请求
 */
public class HttpHelper {

	/** @return 服务器返回的内容, 失败时 null */
	public String connectGet(String url) {
		try {
			return new String(HttpUntils.readStream(HttpUntils.getInputStream(url, "GET")), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
