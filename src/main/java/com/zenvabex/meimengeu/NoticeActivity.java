/*
 * Shows the stored user's notices in an XListView with pull-to-refresh and load-more paging. Each
 * request is an InteractHttpUntils task built from NOTICE_CODE, the username and currentPage, with
 * the activity passed in as its NotiInface callback; setNotiPage turns the result into handler
 * messages 0 (items), 10 (empty page) or 102 (failure). The handler uses the shared currentPage
 * and isRefresh to decide whether to replace or append to listall and to roll the page back after
 * a failed load-more. It also re-attaches the item click listener, which opens ChildActivity and
 * marks the notice read.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.meimeng.adpater.CommonAdapter;
import com.garvavia.core.datedeal.InteractHttpUntils;
import com.garvavia.core.datedeal.bean.CommonEntity;
import com.garvavia.core.datedeal.bean.CommonNoticeEntity;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.garvavia.core.datedeal.inteface.NotiInface;
import com.garvavia.core.opensorce.mylistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 获取通知公告
 * 
 */
public class NoticeActivity extends Activity implements NotiInface,
		View.OnClickListener {

	private ProgressDialog progressDialog;
	/**
	 * Starts at page 1; onLoadMore increments it before asking, and the empty or failed cases
	 * decrement it again so the next load-more repeats the same page.
	 */
	private int currentPage = 1;

	private XListView listview;// 下拉列表
	private CommonAdapter adapter;// 列表适配器

	/**
	 * Set by the list listener before each query; the first load leaves it false, which appends to
	 * the still-empty list.
	 */
	private boolean isRefresh;

	private List<CommonNoticeEntity> listall = new ArrayList<CommonNoticeEntity>();

	private String username;

	/**
	 * 刷新与加载更多
	 */
	private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			currentPage = 1;
			isRefresh = true;
			queryNoticeList();
		}

		@Override
		public void onLoadMore() {
			currentPage++;
			isRefresh = false;
			queryNoticeList();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commonlayout);

		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_text)).setText("通知公告");

		username = getSharedPreferences("MAIN",
				Context.MODE_PRIVATE).getString("username", "");
		setProgressDialog("提示", "正在获取数据...");
		progressDialog.show();

		// Starts before listview is assigned below; this works because the handler's messages run
		// on the main thread only after onCreate returns.
		queryNoticeList();
		
		listview = (XListView) findViewById(R.id.listview);
		adapter = new CommonAdapter(getApplicationContext(), listall);
		listview.setAdapter(adapter);
		listview.setHeaderDividersEnabled(false);// 不显示分隔线
		listview.setFooterDividersEnabled(false);// 不显示脚部分割线
		listview.setDividerHeight(25);
		listview.setPullRefreshEnable(true);// 刷新
		listview.setPullLoadEnable(true);// 加载
		listview.setXListViewListener(listViewListener);
	}

	private void queryNoticeList() {
		InteractHttpUntils httpUntils = new InteractHttpUntils(this,
				DateDealConfig.NOTICE_CODE, username, currentPage);
		httpUntils.execute("");
	}

	private Handler handler = new Handler() {

		// dispatchMessage is overridden instead of handleMessage, and the dialog is dismissed for
		// every message, including 101, which no case matches.
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			progressDialog.dismiss();

			switch (msg.what) {
			case 0:
				onLoad();

				// setNotiPage puts the ArrayList<Object> from the entity into obj, so this cast is
				// unchecked.
				ArrayList<CommonNoticeEntity> connot = (ArrayList<CommonNoticeEntity>) msg.obj;

				if (isRefresh) {
					listall.clear();
				}

				listall.addAll(connot);

				if (adapter == null) {
					adapter = new CommonAdapter(NoticeActivity.this, listall);
					listview.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}

				// Scrolls to the first row of the newest page, assuming ten rows per page; for
				// page 3 the selection is (3 - 1) * 10 = 20.
				listview.setSelection((currentPage - 1) * 10);
				/**
				 * 点击监听
				 */
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

								Intent intent = new Intent();
								intent.setClass(NoticeActivity.this,
										ChildActivity.class);
								intent.putExtra("intent", true);
								// The click position is shifted down by one before indexing
								// listall, with position 0 treated as the header row; position 1
								// maps to listall index 0.
								intent.putExtra("isread", listall
										.get(position - 1).getIsread());
								intent.putExtra("content", listall
										.get(position - 1).getContent());
								intent.putExtra("createTime", listall
										.get(position - 1).getTime());
								intent.putExtra("id", listall.get(position - 1)
										.getId());
								intent.putExtra("type", listall.get(position - 1)
										.getType());
								startActivity(intent);
								// The notice is marked read locally after launching, so the list
								// redraws without another request.
								if (listall.get(position - 1).getIsread() == DateDealConfig.MSG_NOREAD) {
									listall.get(position - 1).setIsread(DateDealConfig.MSG_READ);
									adapter.notifyDataSetChanged();
								}

							}
						});
				break;
			case 10:
				onLoad();
				if (!isRefresh) {
					currentPage--;
				}
				Toast.makeText(NoticeActivity.this, "沒有更多数据",
						Toast.LENGTH_SHORT).show();
				break;
			case 102:
				// A failure stops both indicators but, unlike onLoad, does not update the refresh
				// time.
				listview.stopRefresh();
				listview.stopLoadMore();
				if (!isRefresh) {
					currentPage--;
				}
				Toast.makeText(NoticeActivity.this, "加载数据失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void setNotiPage(CommonEntity list, int code) {
		if (list != null) {
			if (code == DateDealConfig.NOTICE_CODE) {
				// Only server code 0 counts as success; an empty list becomes message 10 so the
				// handler can show "no more data" and undo the page increment.
				if (list.getCode() == 0) {
					ArrayList<Object> connot = list.getList();
					if (connot.size() == 0) {
						Message message = Message.obtain();
						message.what = 10;
						handler.sendMessage(message);
					} else {
						Message message = Message.obtain();
						message.what = 0;
						message.obj = connot;
						handler.sendMessage(message);
					}
				} else {
					handler.sendEmptyMessage(102);
				}
			} else {
				// A result for any other request code becomes message 101, which only dismisses
				// the dialog in the handler.
				Message message = Message.obtain();
				message.what = 101;
				handler.sendMessage(message);
			}
		} else {
			handler.sendEmptyMessage(102);
		}
	}

	protected void onLoad() {

		// Called on success and on an empty page; it stops both the header and footer indicators
		// and stamps the current time as the refresh time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String refreshTime = formatter.format(curDate);
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(refreshTime);
	}

	private void setProgressDialog(String title, String message) {
		progressDialog = new ProgressDialog(NoticeActivity.this);
		progressDialog.setMessage(message);
		progressDialog.setTitle(title);
		// Cancelable, so the back key hides the dialog while the request carries on.
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

}
