/*
 * Holder for one list message. Being Serializable lets it travel as a single object in an Intent
 * extra or a Bundle.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * 日报、周报、签到、服药提醒列表的一条消息 (isread: 0 未读; noreadcount: 周报未读的回复数)
 */
public class ReportWeekDayBean implements Serializable {

	/**
	 * Fixed version id. Keep it when compatible fields are added so serialized instances still
	 * deserialize, and change it only for incompatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;
	private String createtime;
	private String createuid;
	/**
	 * type is a string, so kinds of message are told apart by text comparison.
	 */
	private String type;
	private int isread;
	/**
	 * An unset count reads as 0, the same as having no unread replies.
	 */
	private int noreadcount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreateuid() {
		return createuid;
	}

	public void setCreateuid(String createuid) {
		this.createuid = createuid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public int getNoreadcount() {
		return noreadcount;
	}

	public void setNoreadcount(int noreadcount) {
		this.noreadcount = noreadcount;
	}

}
