// Stand-in for the SlidingMenu side-drawer library (SlidingMenu): holds the activity's content and
// a menu that, when shown, is drawn over the left part of the content.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private final FrameLayout menuFrame;

	public SlidingMenu(Activity activity) {
		super(activity);
		menuFrame = new FrameLayout(activity);
		menuFrame.setBackgroundColor(0xFFFFFFFF);
		menuFrame.setClickable(true);	// 菜单打开时触摸不落到内容上
		menuFrame.setVisibility(GONE);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A fixed 60 dp strip of content stays uncovered, where the library takes this width from
		// setBehindOffset.
		lp.rightMargin = (int) (60 * activity.getResources().getDisplayMetrics().density);
		addView(menuFrame, lp);
	}

	/** Moves the activity's current content into this drawer, which becomes the window content. */
	public void attachToActivity(Activity activity) {
		ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
		for (int i = 0; frame.getChildCount() > 0; i++) {
			View child = frame.getChildAt(0);
			frame.removeViewAt(0);
			addView(child, i);
		}
		frame.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		menuFrame.removeAllViews();
		menuFrame.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		menuFrame.setVisibility(VISIBLE);
	}

	public void showContent() {
		menuFrame.setVisibility(GONE);
	}

	public void toggle() {
		if (isMenuShowing()) showContent(); else showMenu();
	}

	public boolean isMenuShowing() {
		return menuFrame.getVisibility() == VISIBLE;
	}
}
