/*
 * Left drawer menu: onCreateView inflates main_left_fragment, and initView fills its
 * ExpandableListView with MenuSlidingAdapter. Each group tap maps to an action. Group 0 hands a
 * back key-up to the host activity, and groups 1 to 4 open GrowthRecordActivity, LiveActivity,
 * MedicaCommActiviy and SettingActivity in that order.
 */
package com.zenvabex.meimengeu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.zenvabex.meimeng.adpater.MenuSlidingAdapter;

/**
 * 抽屉左边布局
 *
 */
public class LeftFragment extends Fragment{
	private ExpandableListView expandable;
	private Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater's context, used for the adapter and for every launch intent.
		context = inflater.getContext();
		View view = inflater.inflate(R.layout.main_left_fragment, container,false);
		initView(view);
		return view;
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(View view){
		expandable = (ExpandableListView) view.findViewById(R.id.expand_tree_view);
		MenuSlidingAdapter adapter = new MenuSlidingAdapter(context,expandable);
		expandable.setAdapter(adapter);
		// Removes the default expand arrow from group rows.
		expandable.setGroupIndicator(null);
		expandable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				Intent intent = new Intent();
				if(groupPosition == 0){
					// Lets the host activity's own onKeyUp decide what a back press means here,
					// instead of opening a screen.
					getActivity().onKeyUp(android.view.KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK));
				}else if(groupPosition == 1){
					intent.setClass(context, GrowthRecordActivity.class);
					startActivity(intent);
				}else if(groupPosition == 2){
					intent.setClass(context, LiveActivity.class);
					startActivity(intent);
				}else if(groupPosition == 4){
					intent.setClass(context, SettingActivity.class);
					startActivity(intent);
				}else if(groupPosition == 3){
					intent.setClass(context, MedicaCommActiviy.class);
					startActivity(intent);
				}
				// True marks the click handled, so groups never expand or collapse; positions
				// beyond 4 do nothing.
				return true;
			}
		});
	}

}
