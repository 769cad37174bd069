/*
 * Plain holder for one growth-record post: title, creation time, praise state and count, comment
 * count, an optional video URL, labels, image URLs and its comments.
 */
package com.garvavia.core.datedeal.bean;

import java.util.ArrayList;

/**
 * 成长记录 (照片墙) 的一条
 */
public class PhotoWallEntity {

	private int pwallid;
	private String title;
	private String createtime;
	/**
	 * ispraise is an int flag and praisecount an int, but cmcount is a string, so the comment
	 * count needs parsing before any arithmetic.
	 */
	private int ispraise;
	private int praisecount;
	private String cmcount;
	private String videourl;
	/**
	 * labels is a plain array while images and comments are lists. The getters return the stored
	 * objects themselves, so changes made through them alter this entity.
	 */
	private String[] labels;
	private ArrayList<String> images;
	/**
	 * Same element type that DicussDetailAdapter takes for its rows.
	 */
	private ArrayList<PhotoWallCommentEntity> photowallcomment;

	public int getPwallid() {
		return pwallid;
	}

	public void setPwallid(int pwallid) {
		this.pwallid = pwallid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getIspraise() {
		return ispraise;
	}

	public void setIspraise(int ispraise) {
		this.ispraise = ispraise;
	}

	public int getPraisecount() {
		return praisecount;
	}

	public void setPraisecount(int praisecount) {
		this.praisecount = praisecount;
	}

	public String getCmcount() {
		return cmcount;
	}

	public void setCmcount(String cmcount) {
		this.cmcount = cmcount;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

	public String[] getLabels() {
		return labels;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	public ArrayList<String> getImages() {
		return images;
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
	}

	public ArrayList<PhotoWallCommentEntity> getPhotowallcomment() {
		return photowallcomment;
	}

	public void setPhotowallcomment(ArrayList<PhotoWallCommentEntity> photowallcomment) {
		this.photowallcomment = photowallcomment;
	}

}
