/*
 * Draws one circle per ViewPager page and echoes the page number into an optional TextView.
 * setViewPager registers this view as the pager's page listener and syncs the current page at
 * once. onDraw reads the page count from the adapter on every draw, and draws nothing without a
 * pager or adapter.
 */
package com.garvavia.core.opensorce.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 圆点页面指示器：每页一个圆点，当前页实心；翻页时把当前页码（从 1 开始）写进 TextView。
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private TextView mPageText;
	private int mCurrentPage;
	private final float mRadius;
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Radius of 4 dp; on density 3.0 it is 12 px.
		mRadius = 4 * context.getResources().getDisplayMetrics().density;
		mPaintFill.setColor(Color.WHITE);
		mPaintStroke.setColor(Color.LTGRAY);
		mPaintStroke.setStyle(Paint.Style.STROKE);
	}

	public void setViewPager(ViewPager view, TextView pageText) {
		mViewPager = view;
		mPageText = pageText;
		// setOnPageChangeListener keeps one listener, so this replaces any listener set earlier on
		// the pager.
		mViewPager.setOnPageChangeListener(this);
		// Syncs the circle and text immediately, since no page-change event fires for the page
		// already shown.
		onPageSelected(mViewPager.getCurrentItem());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height fits one circle plus padding: a 12 px radius gives 25 px, plus top and bottom
		// padding.
		int height = (int) (mRadius * 2 + 1) + getPaddingTop() + getPaddingBottom();
		// Width takes whatever the parent offers; height uses the computed value within the
		// parent's limits.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return;
		}
		int count = mViewPager.getAdapter().getCount();
		// Centers are three radii apart, which leaves a gap of one radius between neighbouring
		// circles.
		float step = mRadius * 3;
		// Centers the row. With width 300, radius 12 and 5 pages, step is 36 and the first x is
		// (300 - 144) / 2 = 78.
		float x = (getWidth() - step * (count - 1)) / 2f;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x + i * step, y, mRadius, i == mCurrentPage ? mPaintFill : mPaintStroke);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		if (mPageText != null) {
			mPageText.setText(String.valueOf(position + 1));
		}
		// Redraws so the filled circle moves to the newly selected page.
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
