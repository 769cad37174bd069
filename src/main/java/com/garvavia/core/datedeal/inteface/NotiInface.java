/*
 * Callback delivering message-center data as a CommonEntity plus an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.CommonEntity;

/**
 * 消息中心的回调
 */
public interface NotiInface {

	public void setNotiPage(CommonEntity entity, int code);
}
