/*
 * Callback receiving the parsed MainJsonBean list together with an int result code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MainJsonBean;

import java.util.List;

/**
 * InteractHttpUntils 返回主数据的回调
 */
public interface DateDealMainJsonInterFace {

	public void setMainJsonBean(List<MainJsonBean> list, int code);
}
