/*
 * Shows a week of meals in shipu_adapter rows, one row per entry. Each row takes a weekday icon
 * from arricon by position and four meal texts from the entity. Only the last row makes its
 * placeholder view visible.
 */
package com.zenvabex.meimeng.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.meimengeu.R;
import com.garvavia.core.datedeal.bean.WeekCookbookEntity;

import java.util.ArrayList;

public class CookBookAdapter extends BaseAdapter  {

	private Context mcontext;
	private ArrayList<WeekCookbookEntity> mlist;
	
	/**
	 * Seven icons, one per position, so the list must hold at most seven entries; position 7 would
	 * throw ArrayIndexOutOfBoundsException.
	 */
	private int[] arricon = new int[] { R.drawable.zhou1_03, R.drawable.zhou2_06, R.drawable.zhou3_08, R.drawable.zhou4_03, R.drawable.zhou5_06,
			R.drawable.zhou6_08, R.drawable.zhou7_06};
	
	public CookBookAdapter(Context context,ArrayList<WeekCookbookEntity> list){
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
		Holder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.shipu_adapter, parent,false);
			holder = new Holder();
			holder.placeholder =  convertView.findViewById(R.id.placeholder);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			holder.textview01 = (TextView) convertView.findViewById(R.id.textview01);
			holder.textview02 = (TextView) convertView.findViewById(R.id.textview02);
			holder.textview03 = (TextView) convertView.findViewById(R.id.textview03);
			holder.textview04 = (TextView) convertView.findViewById(R.id.textview04);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// Both branches set visibility because rows are recycled: a view that showed the
		// placeholder as the last row must hide it again at other positions. With seven entries,
		// only position 6 shows it.
		if (position == mlist.size()-1) { //如果是最后一个，就把占位的显示出来
			holder.placeholder.setVisibility(View.VISIBLE);
		}else {//占位的不显示出来
			holder.placeholder.setVisibility(View.GONE);
		}
		
		
		holder.imageView.setImageResource(arricon[position]);
		holder.textview01.setText(mlist.get(position).getBreakfast());
		holder.textview02.setText(mlist.get(position).getLunch());
		holder.textview03.setText(mlist.get(position).getSupper());
		holder.textview04.setText(mlist.get(position).getJaiacan());
		return convertView;
	}
	/**
	 * Caches the row's child views so each lookup happens once per inflated row.
	 */
	class Holder{
		View placeholder;
		ImageView imageView;
		TextView textview01;
		TextView textview02;
		TextView textview03;
		TextView textview04;
	}

}
