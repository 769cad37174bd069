/*
 * Plain holder for one daily report: id, creation time, sleeptime, eatnum, drinknum, shitnum, mood
 * and a free-text other field, all stored as strings.
 */
package com.garvavia.core.datedeal.bean;

/**
 * 日报详情
 */
public class ReportDayEntity {

	private String id;
	private String createtime;
	private String sleeptime;
	/**
	 * The count fields are strings, so numeric use needs parsing that also handles empty or
	 * non-numeric text.
	 */
	private String eatnum;
	private String drinknum;
	private String shitnum;
	/**
	 * mood is free text; no set of allowed values is enforced here.
	 */
	private String mood;
	private String other;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getSleeptime() {
		return sleeptime;
	}

	public void setSleeptime(String sleeptime) {
		this.sleeptime = sleeptime;
	}

	public String getEatnum() {
		return eatnum;
	}

	public void setEatnum(String eatnum) {
		this.eatnum = eatnum;
	}

	public String getDrinknum() {
		return drinknum;
	}

	public void setDrinknum(String drinknum) {
		this.drinknum = drinknum;
	}

	public String getShitnum() {
		return shitnum;
	}

	public void setShitnum(String shitnum) {
		this.shitnum = shitnum;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

}
