/*
 * Treats null, "" and the text "null" as empty and trims other strings for display; callers share
 * one instance.
 */
package com.zenvabex.untils;

/**
 * 字符串工具
 */
public class StringUtil {

	private static StringUtil instance = new StringUtil();

	public static StringUtil getInstance() {
		return instance;
	}

	/** null, "" 或服务器返回的 "null" 都算空 */
	public boolean isEmpty(String str) {
		return str == null || str.length() == 0 || str.equals("null");
	}

	/** 显示用: 空值显示为 "", 去掉首尾空白 */
	public String handlerSpace(String str) {
		return isEmpty(str) ? "" : str.trim();
	}
}
