package com.zenvabex.meimeng.adpater;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.meimengeu.R;
import com.zenvabex.untils.StringUtil;
import com.garvavia.core.datedeal.bean.ReportWeekDayBean;

import java.util.List;

/**
 * 服药提醒列表：标题、时间、内容、未读红点。
 */
public class FuYaoAdapter extends ReparMainAdapter {

	/**
	 * Every row layout passed here must also contain the title, time and isread ids that the base
	 * class looks up.
	 */
	public FuYaoAdapter(Context context, List<ReportWeekDayBean> list) {
		super(context, list, R.layout.fuyao_adapter);
	}

	/**
	 * Runs on every bind, recycled rows included, so the content text is always overwritten with
	 * the current item's.
	 */
	@Override
	protected void bindMore(View row, ReportWeekDayBean bean) {
		((TextView) row.findViewById(R.id.content)).setText(StringUtil.getInstance().handlerSpace(bean.getContent()));
	}
}
