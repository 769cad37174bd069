/*
 * Container for two lists, iamges and entity, both null until set; the getters hand back the
 * stored list itself, so a caller's changes to it show up here.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class WeekCookbook_simpleEntity {

	private List<WeekCookbookImage> iamges;

	private List<WeekCookbookEntity> entity;

	public List<WeekCookbookImage> getIamges() {
		return iamges;
	}

	public void setIamges(List<WeekCookbookImage> iamges) {
		this.iamges = iamges;
	}

	public List<WeekCookbookEntity> getEntity() {
		return entity;
	}

	public void setEntity(List<WeekCookbookEntity> entity) {
		this.entity = entity;
	}

}
