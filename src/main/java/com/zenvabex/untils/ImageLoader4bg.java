/*
 * An ImageLoader that puts each loaded bitmap on the view's background, wrapped in a
 * BitmapDrawable made with the view's resources, instead of setting it as the view's image.
 */
package com.zenvabex.untils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * 与 ImageLoader 相同, 但把图片设置为 View 的背景
 */
public class ImageLoader4bg extends ImageLoader {

	public ImageLoader4bg(Context context) {
		super(context);
	}

	@Override
	protected void show(ImageView imageView, Bitmap bitmap) {
		imageView.setBackground(new BitmapDrawable(imageView.getResources(), bitmap));
	}
}
