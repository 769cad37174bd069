/*
 * Sends a POST through HttpUntils, with an optional form body built by URLWrapper, and decodes the
 * reply as UTF-8. One shared instance comes from getInstance, and any exception gives null.
 */
package com.zenvabex.untils;

import com.garvavia.core.datedeal.untils.HttpUntils;

import java.util.Map;

/**
 * POST 请求
 */
public class HttpUtil {

	private static HttpUtil instance = new HttpUtil();

	public static HttpUtil getInstance() {
		return instance;
	}

	/**
	 * @param params 表单参数, 作为正文发出; 参数都已在 url 中时传 null
	 * @return 服务器返回的内容, 失败时 null
	 */
	public String sendPostRequest(String url, Map<String, String> params) {
		try {
			String body = null;
			if (params != null) {
				URLWrapper form = new URLWrapper("?");
				for (Map.Entry<String, String> e : params.entrySet()) {
					form.addParameter(e.getKey(), e.getValue());
				}
				// URLWrapper starts from "?" and joins pairs with "&", so dropping the first
				// character leaves the body: {a=1, b="x y"} gives "?a=1&b=x+y", then "a=1&b=x+y".
				// Order follows the map's iteration.
				body = form.getRequestURL().substring(1);
			}
			return new String(HttpUntils.readStream(HttpUntils.getInputStream(url, "POST", body)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
