/*
 * Plain holder that the callback interfaces pass back together with a separate int code. The list
 * is typed Object, so readers must cast each element to the bean they expect.
 */
package com.garvavia.core.datedeal.bean;

import java.util.ArrayList;

/**
 * 接口返回的通用结果: code, msg 及解析出的数据列表
 */
public class CommonEntity {

	private int code;
	private String msg;
	/**
	 * Null until setList is called; getList returns the stored list itself.
	 */
	private ArrayList<Object> list;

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

	public ArrayList<Object> getList() {
		return list;
	}

	public void setList(ArrayList<Object> list) {
		this.list = list;
	}

}
