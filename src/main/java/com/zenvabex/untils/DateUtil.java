/*
 * Formats the current date or date-time as strings, and turns server timestamps with seconds into
 * ones without; each call builds its own SimpleDateFormat.
 */
package com.zenvabex.untils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具 (服务器的时间格式为 yyyy-MM-dd HH:mm:ss)
 */
public class DateUtil {

	/** 当天日期, 如 2014-06-10 */
	public static String currentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** 当前时间, 与服务器同格式 */
	public static String currentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 把服务器时间显示为 yyyy-MM-dd HH:mm; 无法解析时原样返回 */
	public static String dateTimeFormat1(String time) {
		if (time == null) {
			return "";
		}
		try {
			// The input is trimmed first, so "2014-06-10 08:05:30 " gives "2014-06-10 08:05"; text
			// the pattern cannot parse falls to the catch and comes back unchanged.
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time.trim());
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		} catch (ParseException e) {
			return time;
		}
	}
}
