package com.zenvabex.meimeng.adpater;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.meimengeu.R;
import com.garvavia.core.datedeal.bean.ReportWeekDayBean;

import java.util.List;

/**
 * 周报列表：标题、时间、未读红点、未读回复数。
 */
public class ReportWeekAdapter extends ReparMainAdapter {

	public ReportWeekAdapter(Context context, List<ReportWeekDayBean> list) {
		super(context, list, R.layout.reportweek_adapter);
	}

	@Override
	protected void bindMore(View row, ReportWeekDayBean bean) {
		TextView noreadcount = (TextView) row.findViewById(R.id.noreadcount);
		// Both branches set visibility, because a recycled row may still show the previous item's
		// badge.
		if (bean.getNoreadcount() > 0) {
			// Example: 3 gives "3条新回复".
			noreadcount.setText(bean.getNoreadcount() + "条新回复");
			noreadcount.setVisibility(View.VISIBLE);
		} else {
			noreadcount.setVisibility(View.GONE);
		}
	}
}
