// Stand-in for the xUtils HTTP client (HttpUtils): only the calls the app makes.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs each request on a thread of its own and reports the result on the main thread.
 */
public class HttpUtils {

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
		send(method, url, null, callBack);
	}

	public void send(final HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack) {
		final String full = params == null ? url : params.appendTo(url);
		final Handler main = new Handler(Looper.getMainLooper());
		// This stub starts a new thread for each request; xUtils runs them on a shared thread
		// pool.
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
					conn.setRequestMethod(method.name());
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					if (method == HttpRequest.HttpMethod.POST) {	// 参数在URL里，正文为空
						conn.setDoOutput(true);
						conn.getOutputStream().close();
					}
					final int code = conn.getResponseCode();
					// Only 200 counts as success here; xUtils treats any status below 300 as
					// success.
					if (code != 200) {
						conn.disconnect();
						fail(main, callBack, new HttpException(code, conn.getResponseMessage()));
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) != -1;) out.write(buf, 0, n);
					in.close();
					conn.disconnect();
					final ResponseInfo<String> info = new ResponseInfo<String>(out.toString("UTF-8"));
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (Exception e) {
					fail(main, callBack, new HttpException(e));
				}
			}
		}).start();
	}

	private static void fail(Handler main, final RequestCallBack<String> callBack, final HttpException error) {
		main.post(new Runnable() {
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
