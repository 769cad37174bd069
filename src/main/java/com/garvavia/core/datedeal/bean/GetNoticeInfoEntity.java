/*
 * Plain holder for one home-page message, kept inside a GetNoticeInfo_SimpleEntity list. id, type
 * and status are ints and read as 0 when unset.
 */
package com.garvavia.core.datedeal.bean;

/**
 * 首页的一条消息
 */
public class GetNoticeInfoEntity {

	/**
	 * Numeric id, unlike the string ids of the other notice beans.
	 */
	private int id;
	private String createtime;
	private String content;
	private String createuid;
	private int type;
	private int status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
