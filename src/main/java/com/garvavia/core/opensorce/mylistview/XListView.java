/*
 * Extends ListView with a pull-down header and a footer that loads on tap or on scrolling to the
 * end. Both are driven by flags shared between touch handling and the public stop methods. Moves
 * resize the header through its layout height. On release, the header either snaps to the refresh
 * height and calls onRefresh, or collapses. While mPullRefreshing or mPullLoading is set, new
 * pulls or loads are ignored until the caller ends them with stopRefresh or stopLoadMore.
 */
package com.garvavia.core.opensorce.mylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.meimengeu.R;

/**
 * 下拉刷新、上拉加载更多的列表。头部占第一行（点击位置要减 1），底部是“查看更多”。
 * 把头部拉下超过它的高度再松手就调用 onRefresh；点击底部或滑到最后就调用 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private IXListViewListener mListener;
	/**
	 * -1 means no gesture is in progress. It is reset on release so the next event starts from a
	 * fresh baseline.
	 */
	private float mLastY = -1;
	/**
	 * True once a move has resized the header in this gesture; it decides whether release runs the
	 * refresh-or-collapse step.
	 */
	private boolean mDragging;

	private View mHeaderContent;
	private TextView mHeaderHint, mHeaderTime;
	/** 松手即刷新所需的下拉高度 */
	private int mHeaderHeight;
	/**
	 * mPullRefreshing blocks new pulls and freezes the header hint text until stopRefresh.
	 */
	private boolean mEnablePullRefresh = true, mPullRefreshing;

	private View mFooterView;
	private TextView mFooterHint;
	/**
	 * mEnablePullLoad starts false, so the footer hint stays hidden and load-more never fires
	 * until setPullLoadEnable(true).
	 */
	private boolean mEnablePullLoad, mPullLoading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// 60 dp converted to pixels; on a density of 2.0 that is 120 px.
		mHeaderHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// Not selectable, and it sits at adapter position 0, so item positions reported to click
		// listeners are off by one.
		addHeaderView(header, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint);
		mFooterHint.setVisibility(View.GONE);
		mFooterHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
		// Calls super so the list listens to its own scroll state. A later setOnScrollListener
		// call from outside replaces this listener and stops scroll-triggered loading.
		super.setOnScrollListener(this);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Collapses a header that may still be showing when pulling is turned off.
			setVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Also clears any in-progress load and resets the footer text, so toggling ends a pending
		// load's state.
		mPullLoading = false;
		mFooterHint.setText("查看更多");
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/** 刷新结束，收起头部 */
	public void stopRefresh() {
		// Does nothing unless a refresh is running, so a call at another time leaves the header
		// alone.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setVisibleHeight(0);
		}
	}

	/** 加载更多结束，底部恢复 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("上次更新：" + time);
	}

	private int getVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setVisibleHeight(int height) {
		// Negative heights clamp to 0, so an upward drag cannot shrink the header below hidden.
		mHeaderContent.getLayoutParams().height = Math.max(height, 0);
		mHeaderContent.requestLayout();
		if (!mPullRefreshing) {
			// Compares the unclamped height; past mHeaderHeight the hint switches to
			// release-to-refresh.
			mHeaderHint.setText(height > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	private void startLoadMore() {
		// Guards against re-entry: a second trigger while loading, or any trigger while disabled,
		// is ignored.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Sets a baseline for gestures whose DOWN this view never handled, for example after a
		// reset on release.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulls only when the header row is at the top and no refresh runs. An upward drag
			// still counts while the header is partly open, so it can be pushed back closed.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getVisibleHeight() > 0 || deltaY > 0)) {
				// 拉动的距离减半，头部跟着变高
				setVisibleHeight(getVisibleHeight() + (int) (deltaY / 2));
				// A 50 px finger move adds 25 px of header. setSelection(0) keeps the header row
				// in view, and returning true keeps ListView from scrolling as well.
				setSelection(0);
				mDragging = true;
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mDragging) {
				mDragging = false;
				// Refresh needs the header above mHeaderHeight and a real lift, so a CANCEL past
				// the threshold only collapses. Example on density 2.0: 130 px triggers refresh,
				// 110 px collapses.
				if (getVisibleHeight() > mHeaderHeight && ev.getAction() == MotionEvent.ACTION_UP) {
					mPullRefreshing = true;
					// The header stays open at exactly mHeaderHeight until stopRefresh. Because
					// the flag is set first, this call leaves the hint text alone.
					setVisibleHeight(mHeaderHeight);
					mHeaderHint.setText("正在刷新...");
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setVisibleHeight(0);
				}
				// 拉动头部的这次触摸不再当作点击
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		// Every event still reaches ListView, including a rewritten CANCEL, so its own touch state
		// ends cleanly.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 用户滑到最后一行（底部）停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			// The count check skips a list holding only the header and footer, so an empty list
			// does not trigger loads.
			startLoadMore();
		}
	}

	/**
	 * Required by the listener interface; loading is decided only when scrolling stops.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * The implementer must call stopRefresh or stopLoadMore to end each cycle, or further pulls
	 * and loads stay blocked.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
