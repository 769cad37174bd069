/*
 * Groups one date string with that date's messages. Because the list is typed Object, each element
 * must be cast back before use.
 */
package com.garvavia.core.datedeal.bean;

import java.util.ArrayList;

/**
 * 首页某一天的消息 (list 中为 GetNoticeInfoEntity)
 */
public class GetNoticeInfo_SimpleEntity {

	private String date;
	private ArrayList<Object> list;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public ArrayList<Object> getList() {
		return list;
	}

	public void setList(ArrayList<Object> list) {
		this.list = list;
	}

}
