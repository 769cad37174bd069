/*
 * Shows medicine records from maps, one group_header row each. A row holds a date and three icons
 * for the 早, 中 and 晚 slots, each picked from its status key and the fuyaotime text.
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

import java.util.List;
import java.util.Map;

public class MedicaCommAdapter extends BaseAdapter  {

	private List<Map<String, Object>> data ;
	private Context context;
	public MedicaCommAdapter(Context context,List<Map<String, Object>> data){
		this.context=context;
		this.data=data;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return data==null?0:data.size();
	}

	@Override
	public Object getItem(int position) {
		return data!=null&&position<data.size()?data.size():0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_header, parent,false);
			holder = new Holder();
			holder.time = (TextView) convertView.findViewById(R.id.groupto);
			holder.zaoView = (ImageView)convertView.findViewById(R.id.zao);
			holder.zhongView = (ImageView)convertView.findViewById(R.id.zhong);
			holder.wanView = (ImageView)convertView.findViewById(R.id.wan);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		
		
		// Each map must hold date, moringstatus, noonstatus, evestatus and fuyaotime; a missing
		// status or fuyaotime key throws NullPointerException.
		holder.time.setText((String)this.data.get(position).get("date"));
		//1为已服药，否则按服药时间区分图标
		if(this.data.get(position).get("moringstatus").equals("1")){
			holder.zaoView.setImageResource(R.drawable.zao1_07);
		}else{
			if(this.data.get(position).get("fuyaotime").toString().contains("早")){
				holder.zaoView.setImageResource(R.drawable.zao_07);
			}else{
				holder.zaoView.setImageResource(R.drawable.zao2_07);
			}
		}
		if(this.data.get(position).get("noonstatus").equals("1")){
			holder.zhongView.setImageResource(R.drawable.zhong1_09);
		}else{
			if(this.data.get(position).get("fuyaotime").toString().contains("中")){
				holder.zhongView.setImageResource(R.drawable.zhong_09);
			}else{
				holder.zhongView.setImageResource(R.drawable.zhong2_09);
			}
		}
		if(this.data.get(position).get("evestatus").equals("1")){
			holder.wanView.setImageResource(R.drawable.wan1_11);
		}else{
			if(this.data.get(position).get("fuyaotime").toString().contains("晚")){
				holder.wanView.setImageResource(R.drawable.wan1);
			}else{
				holder.wanView.setImageResource(R.drawable.wan2);
			}
		}
		return convertView;
	}
	/**
	 * Caches the date view and the three slot icons so each row looks them up once.
	 */
	class Holder{
		TextView time;
		ImageView zaoView;
		ImageView zhongView;
		ImageView wanView;
	}

}
