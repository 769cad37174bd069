/*
 * Binds a list of ReportWeekReply records to rows inflated from reportweek_reply_adapter, showing
 * an avatar, a name, the content and the creation time for each record. Rows are recycled through
 * a Holder kept as the view tag. A tap on a row's reply image goes to the ListItemClickHelp
 * callback given at construction, along with the row view, the parent, the position and the reply
 * view id.
 */
package com.zenvabex.meimeng.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.entity.ReportWeekReply;
import com.zenvabex.meimengeu.R;
import com.zenvabex.untils.ImageLoader;
import com.zenvabex.untils.SharedPreferencesUtil;

import java.util.List;

public class ReparWeekReplyAdapter extends BaseAdapter {
	private List<ReportWeekReply> data;
	private Context mcontext;
	private ListItemClickHelp callback;

	public ReparWeekReplyAdapter(Context ctx, List<ReportWeekReply> datas,
			ListItemClickHelp callback1) {
		this.data = datas;
		this.mcontext = ctx;
		this.callback = callback1;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to a record only while the list
		// keeps its order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		Holder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// children are looked up once and cached in a Holder; recycled rows read that Holder back
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.reportweek_reply_adapter, parent, false);
			holder = new Holder();
			holder.reply = (ImageView) convertView.findViewById(R.id.reply);
			holder.replyAvater = (ImageView) convertView
					.findViewById(R.id.reply_avatar);
			holder.replyTime = (TextView) convertView
					.findViewById(R.id.reply_time);
			holder.replyName = (TextView) convertView
					.findViewById(R.id.reply_name);
			holder.replyContent = (TextView) convertView
					.findViewById(R.id.reply_content);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// When the record's cusername equals the stored "username", the name line reads "回复  "
		// followed by rname; otherwise it shows cname. A null cusername throws here.
		if (data.get(position).getCusername()
				.equals(SharedPreferencesUtil.getInstance().getString("username"))) {
			holder.reply.setVisibility(View.GONE);
			holder.replyName.setText("回复  " + data.get(position).getRname());
		} else {
			holder.reply.setVisibility(View.GONE);
			holder.replyName.setText(data.get(position).getCname());
		}
		holder.replyContent.setText(data.get(position).getContent());
		ImageLoader imageLoader = new ImageLoader(mcontext);
		imageLoader.DisplayImage(data.get(position).getImgurl(),
				holder.replyAvater);
		holder.replyTime.setText(data.get(position).getCreatetime());

		// The row is copied to a final local so the anonymous listener can hand it to the
		// callback; the listener is set again on every bind, so a recycled row reports its current
		// position.
		final View view = convertView;
		holder.reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callback.onlistViewClick(view, parent, position, R.id.reply);
			}
		});
		return convertView;

	}

	class Holder {
		private ImageView reply;
		private ImageView replyAvater;
		private TextView replyTime;
		private TextView replyName;
		private TextView replyContent;
	}

	public interface ListItemClickHelp {
		void onlistViewClick(View v, ViewGroup parent, int position, int viewId);
	}
}
