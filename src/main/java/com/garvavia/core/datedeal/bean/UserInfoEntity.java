/*
 * Plain holder for the logged-in user's profile: identity and names, contact details, role, class
 * and kindergarten with their ids, a teacher id, and running totals. Every field except totalsun
 * is a string, so unset fields read as null, while totalsun reads as 0.
 */
package com.garvavia.core.datedeal.bean;

/**
 * 登录返回的用户信息
 */
public class UserInfoEntity {

	/**
	 * userid and username are separate fields; code that needs the account key must pick the right
	 * one.
	 */
	private String userid;
	private String username;
	private String name;
	private String nickname;
	private String parentname;
	private String tel;
	private String address;
	/**
	 * guominshi and remark are free text with no checks here.
	 */
	private String guominshi;
	private String remark;
	private String profileimg;
	/**
	 * role is plain text; nothing here limits it to known values.
	 */
	private String role;
	private String classes;
	/**
	 * classes holds a name and classid its id; keep the two in step when changing either.
	 */
	private String classid;
	private String kindergarten;
	/**
	 * kindergarten and kindergartenid likewise pair a name with its id and must be updated
	 * together.
	 */
	private String kindergartenid;
	private String teacherid;
	/**
	 * totalpraise and totalflower are strings but totalsun is an int, so the three totals need
	 * different handling for arithmetic or display.
	 */
	private String totalpraise;
	private String totalflower;
	private int totalsun;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getParentname() {
		return parentname;
	}

	public void setParentname(String parentname) {
		this.parentname = parentname;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGuominshi() {
		return guominshi;
	}

	public void setGuominshi(String guominshi) {
		this.guominshi = guominshi;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getProfileimg() {
		return profileimg;
	}

	public void setProfileimg(String profileimg) {
		this.profileimg = profileimg;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getClasses() {
		return classes;
	}

	public void setClasses(String classes) {
		this.classes = classes;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getKindergarten() {
		return kindergarten;
	}

	public void setKindergarten(String kindergarten) {
		this.kindergarten = kindergarten;
	}

	public String getKindergartenid() {
		return kindergartenid;
	}

	public void setKindergartenid(String kindergartenid) {
		this.kindergartenid = kindergartenid;
	}

	public String getTeacherid() {
		return teacherid;
	}

	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}

	public String getTotalpraise() {
		return totalpraise;
	}

	public void setTotalpraise(String totalpraise) {
		this.totalpraise = totalpraise;
	}

	public String getTotalflower() {
		return totalflower;
	}

	public void setTotalflower(String totalflower) {
		this.totalflower = totalflower;
	}

	public int getTotalsun() {
		return totalsun;
	}

	public void setTotalsun(int totalsun) {
		this.totalsun = totalsun;
	}

}
