/*
 * Plain holder for one weekly-report reply: msgid and replyid, the replier's name, username and
 * image URL, the name being replied to, the content and the creation time, all as strings.
 */
package com.zenvabex.entity;

/**
 * 周报的一条回复 (cname 回复人, rname 被回复人)
 */
public class ReportWeekReply {

	private String msgid;
	private String replyid;
	private String cname;
	private String cusername;
	private String imgurl;
	/**
	 * rname has no matching username or image field, unlike cname.
	 */
	private String rname;
	private String content;
	/**
	 * createtime is raw text, so sorting by it works only if the strings share a fixed format.
	 */
	private String createtime;

	public String getMsgid() {
		return msgid;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public String getReplyid() {
		return replyid;
	}

	public void setReplyid(String replyid) {
		this.replyid = replyid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getCusername() {
		return cusername;
	}

	public void setCusername(String cusername) {
		this.cusername = cusername;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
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

}
