/*
 * Callback delivering the medication list as a CommonEntity plus an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.CommonEntity;

/**
 * 幼儿用药列表的回调
 */
public interface MediacommInface {

	public void setMediaComResult(CommonEntity entity, int code);
}
