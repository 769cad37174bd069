/*
 * Turns a list of PhotoWallCommentEntity into rows. Inflated rows are reused through a Holder kept
 * in the view tag, and avatars load through the adapter's own ImageLoader. It reads the list it
 * was given directly, so changes to that list appear after notifyDataSetChanged.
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
import com.zenvabex.untils.DateUtil;
import com.zenvabex.untils.ImageLoader;
import com.garvavia.core.datedeal.bean.PhotoWallCommentEntity;

import java.util.ArrayList;

/**
 * 评论列表：头像、昵称、时间、内容。
 */
public class DicussDetailAdapter extends BaseAdapter {

	private Context mcontext;
	private ArrayList<PhotoWallCommentEntity> mlist;
	private ImageLoader imageLoader;

	public DicussDetailAdapter(Context context, ArrayList<PhotoWallCommentEntity> list) {
		mcontext = context;
		mlist = list;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// The list must not be null; its size is read on every call.
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids do not stay stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflates only when no recycled row is offered. Passing parent with false takes layout
		// params from the parent without attaching the row.
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.discuss_adapter, parent, false);
			holder = new Holder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			// Recycled rows carry their Holder in the tag, which avoids repeated findViewById
			// lookups.
			holder = (Holder) convertView.getTag();
		}
		PhotoWallCommentEntity entity = mlist.get(position);
		// Every field is set again on each bind, so a recycled row never shows the previous
		// comment's data.
		imageLoader.DisplayImage(entity.getCmuimgurl(), holder.avatar);
		holder.nickname.setText(entity.getCmnickname());
		holder.time.setText(DateUtil.dateTimeFormat1(entity.getCmtime()));
		holder.content.setText(entity.getContent());
		return convertView;
	}

	/**
	 * A non-static inner class, so each Holder also keeps a reference to the adapter.
	 */
	class Holder {
		ImageView avatar;
		TextView nickname;
		TextView time;
		TextView content;
	}
}
