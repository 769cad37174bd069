/*
 * Binds a list of notice entities to commondetail rows. Each row gets an icon picked by notice
 * type, a time formatted by DateUtil, content passed through StringUtil, and an unread marker
 * driven by the read flag. The list passed in is held by reference, so later changes to it appear
 * after notifyDataSetChanged.
 */
package com.zenvabex.meimeng.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.meimengeu.R;
import com.zenvabex.untils.DateUtil;
import com.zenvabex.untils.StringUtil;
import com.garvavia.core.datedeal.bean.CommonNoticeEntity;

import java.util.ArrayList;
import java.util.List;

public class CommonAdapter extends BaseAdapter {

	private Context mcontext;
	private List<CommonNoticeEntity> listmains = new ArrayList<CommonNoticeEntity>();
	
	public CommonAdapter(Context context, List<CommonNoticeEntity> connot) {
		 mcontext = context;
		 // Replaces the empty default list; a null argument would make getCount throw.
		 listmains = connot;
	}

	@Override
	public int getCount() {
		return listmains.size();
	}

	@Override
	public Object getItem(int position) {
		return listmains.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a row is inflated, and its views cached in a Holder tag, only when
		// convertView is null.
		Holder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.commondetail, parent,false);
			holder = new Holder();
			holder.title = (ImageView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.isread = (TextView) convertView.findViewById(R.id.isread);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// 1 系统消息   2 全园通知   8 本班通知   9 生日通知   10 活动通知
		int type = listmains.get(position).getType();
		// A type not listed here, such as 3, falls to default and keeps whatever background the
		// recycled row already had.
		switch (type) {
		case 1:
			holder.title.setBackgroundResource(R.drawable.icon_system_msg);
			break;
		case 2 :
			holder.title.setBackgroundResource(R.drawable.icon_quanyuantongzhi);
			break;
		case 8 :
			holder.title.setBackgroundResource(R.drawable.icon_benbantongzhi);
			break;
		case 9 :
			holder.title.setBackgroundResource(R.drawable.icon_birthday);
			break;
		case 10 :
			holder.title.setBackgroundResource(R.drawable.icon_huodongtongzhi);
			break;
		default:
			break;
		}
		
		holder.time.setText(DateUtil.dateTimeFormat1(listmains.get(position).getTime()));
		holder.content.setText(StringUtil.getInstance().handlerSpace(listmains.get(position).getContent()));
		
		// Both states are set explicitly because a recycled row may carry the other one. A flag
		// equal to neither constant leaves the marker as the reused row had it.
		if (listmains.get(position).getIsread() == DateDealConfig.MSG_NOREAD) {
			holder.isread.setVisibility(View.VISIBLE);
		}else if (listmains.get(position).getIsread() == DateDealConfig.MSG_READ) { //没有小红点显示出来
			holder.isread.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs only once per inflated row.
	 */
	class Holder{
		ImageView title;
		TextView time;
		TextView isread;
		TextView content;
	}

}
