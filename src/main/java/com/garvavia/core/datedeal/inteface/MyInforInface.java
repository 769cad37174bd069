/*
 * Callback handing back the server reply string unparsed, with an int code.
 */
package com.garvavia.core.datedeal.inteface;

/**
 * 我的资料修改结果的回调 (服务器返回的 json)
 */
public interface MyInforInface {

	public void setInforResult(String result, int code);
}
