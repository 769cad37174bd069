/*
 * Holds one item of a date's list in MainJsonBean, with every field kept as a string, including
 * status and type.
 */
package com.garvavia.core.datedeal.bean;

public class AtLastListBean {

	private String id;
	private String content;
	/**
	 * Stored as text; nothing here parses or checks its format.
	 */
	private String createtime;
	private String createuid;
	/**
	 * status and type are strings here, unlike the int flags of the notice entities, so
	 * comparisons are by text.
	 */
	private String status;
	private String type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
