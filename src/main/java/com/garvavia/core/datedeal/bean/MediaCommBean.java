/*
 * Serializable record of twelve String fields, each with a plain get/set pair; values are stored
 * as given, with no checks or conversion, so even the time field is just text and unset fields are
 * null.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class MediaCommBean implements Serializable {

	private String evestatus;
	private String fuyaotime;
	private String jiliang;
	private String moringstatus;
	private String noonstatus;
	private String remark;
	private String time;
	private String uclasses;
	private String uname;
	private String uparentname;
	private String utel;
	private String yaowuname;

	public String getEvestatus() {
		return evestatus;
	}

	public void setEvestatus(String evestatus) {
		this.evestatus = evestatus;
	}

	public String getFuyaotime() {
		return fuyaotime;
	}

	public void setFuyaotime(String fuyaotime) {
		this.fuyaotime = fuyaotime;
	}

	public String getJiliang() {
		return jiliang;
	}

	public void setJiliang(String jiliang) {
		this.jiliang = jiliang;
	}

	/**
	 * The getter and setter keep the field's spelling moringstatus, so the bean property name is
	 * moringstatus too; renaming either side changes that name.
	 */
	public String getMoringstatus() {
		return moringstatus;
	}

	public void setMoringstatus(String moringstatus) {
		this.moringstatus = moringstatus;
	}

	public String getNoonstatus() {
		return noonstatus;
	}

	public void setNoonstatus(String noonstatus) {
		this.noonstatus = noonstatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUclasses() {
		return uclasses;
	}

	public void setUclasses(String uclasses) {
		this.uclasses = uclasses;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUparentname() {
		return uparentname;
	}

	public void setUparentname(String uparentname) {
		this.uparentname = uparentname;
	}

	public String getUtel() {
		return utel;
	}

	public void setUtel(String utel) {
		this.utel = utel;
	}

	public String getYaowuname() {
		return yaowuname;
	}

	public void setYaowuname(String yaowuname) {
		this.yaowuname = yaowuname;
	}

}
