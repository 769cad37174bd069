/*
 * Adapter contract giving an icon resource id for each page index, plus the page count.
 */
package com.garvavia.core.opensorce.viewpager;

/**
 * 带图标的页面适配器：每页一个图标。
 */
public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
