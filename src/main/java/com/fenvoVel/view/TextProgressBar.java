/*
 * Builds a vertical, centered spinner with a white text line beneath it, starting hidden.
 * setMessage changes the text, and show and dismiss switch visibility between VISIBLE and GONE.
 */
package com.fenvoVel.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 视频上方的等待提示：转圈加一行文字。
 */
public class TextProgressBar extends LinearLayout {

	private TextView mMessage;

	public TextProgressBar(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		addView(new ProgressBar(context));
		mMessage = new TextView(context);
		mMessage.setTextColor(Color.WHITE);
		addView(mMessage);
		// GONE rather than INVISIBLE, so the hidden bar takes no layout space.
		setVisibility(GONE);
	}

	public void setMessage(String message) {
		mMessage.setText(message);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void dismiss() {
		setVisibility(GONE);
	}
}
