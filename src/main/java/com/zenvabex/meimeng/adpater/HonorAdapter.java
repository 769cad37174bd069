/*
 * Binds honor entries to honoradapter rows, each showing a date and three counts labelled sun,
 * praise and flower. Rows are reused through a ViewHold tag.
 */
package com.zenvabex.meimeng.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvabex.meimengeu.R;
import com.garvavia.core.datedeal.bean.HonorEntity;

import java.util.ArrayList;

public class HonorAdapter extends BaseAdapter {

	private Context mcontext;
	private ArrayList<HonorEntity> mlist;
	
	public HonorAdapter(Context context, ArrayList<HonorEntity> list) {
		this.mcontext = context;
		// The list is held by reference, so it must not be null, and changes to it appear after
		// notifyDataSetChanged.
		this.mlist = list;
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
		ViewHold myHold = null;
		// Inflates and caches child views only when no recycled row is supplied.
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.honoradapter, parent,false);
			myHold = new ViewHold();
			myHold.date_text = (TextView) convertView.findViewById(R.id.date_text);
			myHold.sun_text = (TextView) convertView.findViewById(R.id.sun_text);
			myHold.praise_text = (TextView) convertView.findViewById(R.id.praise_text);
			myHold.flower_text = (TextView) convertView.findViewById(R.id.flower_text);
			convertView.setTag(myHold);
		}else {
			myHold = (ViewHold) convertView.getTag();
		}
		HonorEntity honorEntity = mlist.get(position);
		
		myHold.date_text.setText(honorEntity.getDate());
		// String.valueOf keeps setText on its CharSequence overload; passing an int directly would
		// be taken as a string resource id.
		myHold.sun_text.setText(String.valueOf(honorEntity.getSun()));
		myHold.praise_text.setText(String.valueOf(honorEntity.getPraise()));
		myHold.flower_text.setText(String.valueOf(honorEntity.getFlower()));
		return convertView;
	}
	
	class ViewHold{
		private TextView date_text;
		private TextView sun_text;
		private TextView praise_text;
		private TextView flower_text;
		
	}

}
