/*
 * Callback delivering this week's menu as a CommonEntity plus an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.CommonEntity;

/**
 * 本周食谱的回调
 */
public interface ShipuInface {

	public void setShiPuforResult(CommonEntity entity, int code);
}
