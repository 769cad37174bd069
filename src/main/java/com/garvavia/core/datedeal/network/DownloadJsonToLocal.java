package com.garvavia.core.datedeal.network;

import android.os.Environment;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.garvavia.core.datedeal.untils.HttpUntils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把接口返回的 json 保存到 SD 卡: DateDealConfig.jsonpath + url.hashCode() + ".txt"
 */
public class DownloadJsonToLocal {

	/** @return 1 成功, 0 失败 */
	public static int downloadXml(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return 0;
			}
			byte[] date = HttpUntils.readStream(conn.getInputStream());
			File dir = new File(Environment.getExternalStorageDirectory() + DateDealConfig.jsonpath);
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, url.hashCode() + ".txt"));
			try {
				out.write(date);
			} finally {
				out.close();
			}
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
