/*
 * Single-method callback delivering the login CommonEntity and an int result code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.CommonEntity;

/**
 * 登录结果的回调
 */
public interface LoginInface {

	public void setLoginResult(CommonEntity entity, int code);
}
