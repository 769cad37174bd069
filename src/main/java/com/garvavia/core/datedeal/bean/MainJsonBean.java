/*
 * Pairs a date string with the AtLastListBean items for that date, and is what
 * DateDealMainJsonInterFace delivers as a list.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class MainJsonBean {

	private String date;
	private List<AtLastListBean> atbeanlist;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<AtLastListBean> getAtbeanlist() {
		return atbeanlist;
	}

	public void setAtbeanlist(List<AtLastListBean> atbeanlist) {
		this.atbeanlist = atbeanlist;
	}

}
