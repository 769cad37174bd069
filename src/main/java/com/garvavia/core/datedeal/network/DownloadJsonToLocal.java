/*
 * Fetches the URL with GET through HttpUntils, buffers the whole reply in memory, then writes it
 * to external storage. Any failure along the way is caught, printed, and reported as 0.
 */
package com.garvavia.core.datedeal.network;

import android.os.Environment;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.garvavia.core.datedeal.untils.HttpUntils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把接口返回的 json 保存到 SD 卡: DateDealConfig.jsonpath + url.hashCode() + ".txt"
 */
public class DownloadJsonToLocal {

	/** @return 1 成功, 0 失败 */
	public static int downloadJson(String url) {
		try {
			byte[] date = HttpUntils.readStream(HttpUntils.getInputStream(url, "GET"));
			File dir = new File(Environment.getExternalStorageDirectory() + DateDealConfig.jsonpath);
			// The result of mkdirs is ignored. If the folder cannot be made, opening the file
			// throws and the method returns 0.
			dir.mkdirs();
			// The same URL always maps to the same file, so a new download overwrites the old one.
			// Different URLs with equal hash codes share a file.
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
		}
	}
}
