package com.zenvabex.meimeng.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.meimengeu.R;
import com.zenvabex.untils.DateUtil;
import com.garvavia.core.datedeal.bean.ReportWeekDayBean;

import java.util.List;

/**
 * 日报列表：标题、时间、未读红点。
 */
public class ReparMainAdapter extends BaseAdapter {

	/**
	 * The list is kept, not copied. Callers must call notifyDataSetChanged after changing it.
	 */
	private Context mcontext;
	private List<ReportWeekDayBean> mlist;
	/**
	 * Fixed at construction. Every row of one adapter uses this layout.
	 */
	private int layout;

	public ReparMainAdapter(Context context, List<ReportWeekDayBean> list) {
		this(context, list, R.layout.reportday_adapter);
	}

	/** 周报、服药提醒的列表用自己的布局，并在 bindMore 中显示更多内容 */
	protected ReparMainAdapter(Context context, List<ReportWeekDayBean> list, int layout) {
		mcontext = context;
		mlist = list;
		this.layout = layout;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Every layout given to this adapter needs title, time and isread views. Subclasses look
		// up their extra views in bindMore.
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(layout, parent, false);
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.isread = (TextView) convertView.findViewById(R.id.isread);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ReportWeekDayBean bean = mlist.get(position);
		holder.title.setText(bean.getTitle());
		holder.time.setText(DateUtil.dateTimeFormat1(bean.getCreatetime()));
		// INVISIBLE rather than GONE, so titles stay aligned whether or not the dot shows.
		holder.isread.setVisibility(bean.getIsread() == DateDealConfig.MSG_NOREAD ? View.VISIBLE : View.INVISIBLE);//0 未读
		// Called after the base fields are set, on every bind, so subclasses must set every view
		// they touch in all branches.
		bindMore(convertView, bean);
		return convertView;
	}

	/**
	 * Does nothing by default. The daily report list shows only the base fields.
	 */
	protected void bindMore(View row, ReportWeekDayBean bean) {
	}

	class Holder {
		TextView title;
		TextView time;
		TextView isread;
	}
}
