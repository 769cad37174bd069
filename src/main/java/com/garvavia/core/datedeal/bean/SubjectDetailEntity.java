/*
 * Holds one course entry as a timestamp string plus its content, and serves as the list element in
 * CommonEntityOfKeheng.
 */
package com.garvavia.core.datedeal.bean;

/**
 * 一节课程
 */
public class SubjectDetailEntity {

	private String timestamp;
	private String content;

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
