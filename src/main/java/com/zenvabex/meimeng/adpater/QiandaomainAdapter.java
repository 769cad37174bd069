package com.zenvabex.meimeng.adpater;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zenvabex.meimengeu.R;
import com.zenvabex.meimengeu.WeiDaoYuanYinActivity;
import com.zenvabex.untils.DateUtil;
import com.garvavia.core.datedeal.bean.ReportWeekDayBean;

import java.util.List;

/**
 * 签到记录列表：内容、时间，按钮进入填写未到原因。
 */
public class QiandaomainAdapter extends BaseAdapter {

	/**
	 * The adapter keeps the caller's list. After changing it, the caller must call
	 * notifyDataSetChanged.
	 */
	private Context mcontext;
	private List<ReportWeekDayBean> mlist;

	public QiandaomainAdapter(Context context, List<ReportWeekDayBean> list) {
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
		// The layout must contain the content, time and yuanyin ids, or the Holder fields stay
		// null.
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.qiandao_adapter, parent, false);
			holder = new Holder();
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.yuanyin = (Button) convertView.findViewById(R.id.yuanyin);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ReportWeekDayBean bean = mlist.get(position);
		holder.content.setText(bean.getContent());
		holder.time.setText(DateUtil.dateTimeFormat1(bean.getCreatetime()));
		// A new listener is set on every bind, so a recycled row opens the item now shown in it,
		// not the one it was first made for.
		holder.yuanyin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, WeiDaoYuanYinActivity.class);
				// WeiDaoYuanYinActivity reads the record id from the "id" extra.
				intent.putExtra("id", bean.getId());
				// 可能是 Application 的 Context
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mcontext.startActivity(intent);
			}
		});
		return convertView;
	}

	class Holder {
		TextView content;
		TextView time;
		Button yuanyin;
	}
}
