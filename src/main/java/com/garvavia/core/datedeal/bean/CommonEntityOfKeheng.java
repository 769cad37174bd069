/*
 * Result holder pairing the same code and msg fields as CommonEntity with a map from day name to
 * that day's SubjectDetailEntity list.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;
import java.util.Map;

/**
 * 本周课程的返回结果: 每天 (monday ... sunday) 对应当天的课程
 */
public class CommonEntityOfKeheng {

	private int code;
	private String msg;
	/**
	 * A day missing from the map gives null from get, not an empty list, so callers need to check
	 * for it.
	 */
	private Map<String, List<SubjectDetailEntity>> maps;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Map<String, List<SubjectDetailEntity>> getMaps() {
		return maps;
	}

	public void setMaps(Map<String, List<SubjectDetailEntity>> maps) {
		this.maps = maps;
	}

}
