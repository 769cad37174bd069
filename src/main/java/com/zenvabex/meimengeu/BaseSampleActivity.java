package com.zenvabex.meimengeu;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.garvavia.core.opensorce.viewpager.CirclePageIndicator;

/**
 * 图片翻页界面的基类
 */
public class BaseSampleActivity extends BaseActivity {
	/**
	 * Set by subclasses in onCreate; null until then.
	 */
	protected FragmentPagerAdapter mAdapter;
	protected ViewPager mPager;
	protected CirclePageIndicator mIndicator;
}
