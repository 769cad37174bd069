/*
 * Reads string and boolean values from the app's private "MAIN" preferences, fetched from the
 * application instance on each call; a missing key gives "" or false.
 */
package com.zenvabex.untils;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.DemoApplication;

/**
 * 读取 "MAIN" 中保存的用户信息 (与各界面直接读取的是同一份)
 */
public class SharedPreferencesUtil {

	private static SharedPreferencesUtil instance = new SharedPreferencesUtil();

	public static SharedPreferencesUtil getInstance() {
		return instance;
	}

	private SharedPreferences preferences() {
		return DemoApplication.getInstance().getSharedPreferences("MAIN", Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return preferences().getString(key, "");
	}

	public boolean getBoolean(String key) {
		return preferences().getBoolean(key, false);
	}
}
