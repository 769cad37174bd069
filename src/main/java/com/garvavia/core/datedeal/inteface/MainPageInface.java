/*
 * Callback delivering the home-page messages as a CommonEntity plus an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.CommonEntity;

/**
 * 首页消息的回调
 */
public interface MainPageInface {

	public void setMainPage(CommonEntity entity, int code);
}
