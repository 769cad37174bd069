package com.zenvabex.meimeng.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.meimengeu.R;

/**
 * 抽屉菜单：首页、成长记录、视频直播、服药单、设置，五行，没有子项（点击由 LeftFragment 处理）。
 */
public class MenuSlidingAdapter extends BaseExpandableListAdapter {

	/**
	 * Parallel to NAMES: icon i goes with name i. Both arrays must keep the same length and order.
	 */
	private static final int[] ICONS = new int[] { R.drawable.perm_group_location, R.drawable.perm_group_calendar,
			R.drawable.perm_group_camera, R.drawable.perm_group_device_alarms, R.drawable.icon_system_msg };
	private static final String[] NAMES = new String[] { "首页", "成长记录", "视频直播", "服药单", "设置" };

	private Context mcontext;

	public MenuSlidingAdapter(Context context, ExpandableListView listView) {
		mcontext = context;
	}

	@Override
	public int getGroupCount() {
		// The row count comes from NAMES, so ICONS must never be shorter than NAMES.
		return NAMES.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// No group has children, so getChild, getChildView and getChildId are never reached.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return NAMES[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	/**
	 * Positions work as ids only because the five rows are fixed and never reordered.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Holds only while the menu items stay fixed.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Holder holder;
		// Row views are inflated once and reused. The Holder in the tag saves the findViewById
		// lookups on each reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.menu_sliding_item, parent, false);
			holder = new Holder();
			holder.icon = (ImageView) convertView.findViewById(R.id.menu_icon);
			holder.name = (TextView) convertView.findViewById(R.id.menu_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.icon.setImageResource(ICONS[groupPosition]);
		holder.name.setText(NAMES[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class Holder {
		ImageView icon;
		TextView name;
	}
}
