/*
 * The same loader as ImageLoader4bg, setting bitmaps as view backgrounds; it adds only a
 * constructor.
 */
package com.zenvabex.untils;

import android.content.Context;

/**
 * 背景图片加载, 调用者在后台线程中用 getBitmap 取图
 */
public class ImageLoader2bg extends ImageLoader4bg {

	public ImageLoader2bg(Context context) {
		super(context);
	}
}
