/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.easemob;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class DefineUtil {

	/** 屏幕宽度 (像素) */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
