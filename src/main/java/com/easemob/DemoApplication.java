/*
 * Keeps the running Application object in a static field for global access, and clears the saved
 * login flag on logout.
 */
package com.easemob;

import android.app.Application;

/**
 * 应用的基类: 保存应用实例, 负责退出登录
 */
public class DemoApplication extends Application {

	private static DemoApplication instance;

	public DemoApplication() {
		// Set in the constructor, so getInstance returns null until the platform has created the
		// application.
		instance = this;
	}

	public static DemoApplication getInstance() {
		return instance;
	}

	/** 结束保存的登录状态, 下次启动时进入登录界面 */
	public void logout() {
		getSharedPreferences("MAIN", MODE_PRIVATE).edit().remove("alreadyLogin").commit();
	}
}
