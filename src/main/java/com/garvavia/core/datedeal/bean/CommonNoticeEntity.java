/*
 * Plain holder for one notice, with text fields and two int flags, type and isread, that read as 0
 * when never set.
 */
package com.garvavia.core.datedeal.bean;

/**
 * 通知消息
 */
public class CommonNoticeEntity {

	/**
	 * id is a string here but an int in GetNoticeInfoEntity, so the two notice types cannot share
	 * id handling directly.
	 */
	private String id;
	private String title;
	private String content;
	/**
	 * time is kept as raw text; nothing here parses it.
	 */
	private String time;
	private String createuid;
	private int type;
	private int isread;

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCreateuid() {
		return createuid;
	}

	public void setCreateuid(String createuid) {
		this.createuid = createuid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

}
