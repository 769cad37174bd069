/*
 * Mutable holder of a date string and three integer counts, sun, praise and flower; it stores them
 * unchecked, so unset counts read 0 and an unset date reads null.
 */
package com.garvavia.core.datedeal.bean;

public class HonorEntity {
	private String date;
	private int sun;
	private int praise; 
	private int flower;
	
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getSun() {
		return sun;
	}
	public void setSun(int sun) {
		this.sun = sun;
	}
	public int getPraise() {
		return praise;
	}
	public void setPraise(int praise) {
		this.praise = praise;
	}
	public int getFlower() {
		return flower;
	}
	public void setFlower(int flower) {
		this.flower = flower;
	}
	
	
}
