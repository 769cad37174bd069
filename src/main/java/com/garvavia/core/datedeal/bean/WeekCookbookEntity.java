/*
 * Holds one day's menu as four text fields, breakfast, lunch, supper and jaiacan, with no parsing
 * or checks.
 */
package com.garvavia.core.datedeal.bean;

/**
 * 一天的食谱 (jaiacan: 加餐)
 */
public class WeekCookbookEntity {

	private String breakfast;
	private String lunch;
	private String supper;
	/**
	 * Any field left unset stays null, so display code needs a fallback for a missing meal.
	 */
	private String jaiacan;

	public String getBreakfast() {
		return breakfast;
	}

	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}

	public String getLunch() {
		return lunch;
	}

	public void setLunch(String lunch) {
		this.lunch = lunch;
	}

	public String getSupper() {
		return supper;
	}

	public void setSupper(String supper) {
		this.supper = supper;
	}

	public String getJaiacan() {
		return jaiacan;
	}

	public void setJaiacan(String jaiacan) {
		this.jaiacan = jaiacan;
	}

}
