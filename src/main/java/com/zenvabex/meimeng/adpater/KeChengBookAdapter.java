/*
 * Lists a week's course schedule, with each outer list entry as one day. Each day shows a weekday
 * icon chosen by position and one TextView per subject, built as timestamp, a colon, then content.
 */
package com.zenvabex.meimeng.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvabex.meimengeu.R;
import com.garvavia.core.datedeal.bean.SubjectDetailEntity;

import java.util.List;

public class KeChengBookAdapter extends BaseAdapter {

	private List<List<SubjectDetailEntity>> listallt;
	private Context mcontext;
	/**
	 * Seven icons, so the outer list must hold at most seven days; position 7 would be out of
	 * range.
	 */
	private int[] resourse = new int[] { R.drawable.weekone, R.drawable.weektwo, R.drawable.weekthree, R.drawable.weekfour, R.drawable.weekfive,
			R.drawable.weeksix, R.drawable.weeksever };
	
	public KeChengBookAdapter(Context context, List<List<SubjectDetailEntity>> listall) {
		this.listallt = listall;
		this.mcontext = context;
	}
	
	@Override
	public int getCount() {
		return listallt.size();
	}

	@Override
	public Object getItem(int position) {
		return listallt.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		// No holder is used, so the child views are looked up again on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.kecheng_adapter, parent,false);
		}
		LinearLayout linearout_kecheng = (LinearLayout) convertView.findViewById(R.id.linearout_kecheng);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview_kecheng);
		imageView.setImageResource(resourse[position]);
		// Clears the TextViews left by a recycled row. Without this, a reused row would show the
		// previous day's entries followed by the new ones.
		linearout_kecheng.removeAllViews();
		for (int i = 0; i < listallt.get(position).size(); i++) {
			TextView textView = new TextView(mcontext);
			textView.setText(listallt.get(position).get(i).getTimestamp()+":"+listallt.get(position).get(i).getContent());
			linearout_kecheng.addView(textView);
		}
		
		return convertView;
	}

}
