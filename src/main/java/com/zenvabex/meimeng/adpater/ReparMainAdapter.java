package com.zenvabex.meimeng.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.meimengeu.R;
import com.zenvabex.untils.DateUtil;
import com.garvavia.core.datedeal.bean.ReportWeekDayBean;

import java.util.List;

/**
 * 日报列表：标题、时间、未读红点。
 */
public class ReparMainAdapter extends BaseAdapter {

	private Context mcontext;
	private List<ReportWeekDayBean> mlist;

	public ReparMainAdapter(Context context, List<ReportWeekDayBean> list) {
		mcontext = context;
		mlist = list;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.reportday_adapter, parent, false);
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
		holder.isread.setVisibility(bean.getIsread() == 0 ? View.VISIBLE : View.INVISIBLE);//0 未读
		return convertView;
	}

	class Holder {
		TextView title;
		TextView time;
		TextView isread;
	}
}
