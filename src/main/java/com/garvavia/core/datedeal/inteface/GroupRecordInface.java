/*
 * Single-method callback handing back a growth-record CommonEntity with an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.CommonEntity;

/**
 * 成长记录的回调
 */
public interface GroupRecordInface {

	public void setGroupRecord(CommonEntity entity, int code);
}
