/*
 * Shows a paged list of messages of the JPUSH_INFIRMARY_MESSAGE type for the stored username, with
 * a spinner dialog during the first fetch. queryMsgList fetches on a worker thread and posts to
 * handler: code 100 parses a page into list and 101 reports a network failure. Both cases dismiss
 * the dialog and stop the list indicators. currentPage and isRefresh follow the pull listener, as
 * with the other paged screens. Tapping a row opens FuYaoDetailActivity with that row's bean and
 * marks the row read locally.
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

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.meimeng.adpater.FuYaoAdapter;
import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.URLWrapper;
import com.garvavia.core.datedeal.bean.ReportWeekDayBean;
import com.garvavia.core.opensorce.mylistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EatDrugWarnActivity extends Activity {
	private FuYaoAdapter adapter;
	private XListView listview;
	private ProgressDialog progressDialog;
	private int currentPage = 1;
	private boolean isRefresh;
	/**
	 * Shared by the adapter and the handler. Items are only added or cleared on the main thread
	 * inside the handler.
	 */
	private List<ReportWeekDayBean> list = new ArrayList<ReportWeekDayBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fuyaolayout);
		((TextView) findViewById(R.id.title_text)).setText("服药提醒");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listview = (XListView) findViewById(R.id.listview);
		
		listview.setDividerHeight(30);
		listview.setHeaderDividersEnabled(false);
		listview.setFooterDividersEnabled(false);
		// This later call sets the divider height actually in effect, 15, overriding the 30 set
		// above.
		listview.setDividerHeight(15);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(listViewListener);
		adapter = new FuYaoAdapter(getApplicationContext(), list);
		listview.setAdapter(adapter);
		setProgressDialog("提示", "正在获取数据...");
		progressDialog.show();
		queryMsgList();
	}

	private void queryMsgList() {
		// The username is read on the main thread before the worker starts and is captured by it.
		String username = getSharedPreferences("MAIN", Context.MODE_PRIVATE).getString("username", "");
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				URLWrapper url = new URLWrapper(DateDealConfig.BASE_URL + "msglist.action");
				url.addParameter("username", username);
				url.addParameter("page", String.valueOf(currentPage));
				// The type parameter limits the server reply to this one message kind.
				url.addParameter("type", String.valueOf(DateDealConfig.JPUSH_INFIRMARY_MESSAGE));
				HttpHelper hp = new HttpHelper();
				String returnString = hp.connectGet(url.getRequestURL());
				if (returnString != null && !returnString.equals("")) {
					Message msg = Message.obtain();
					msg.what = 100;
					msg.obj = returnString;
					handler.sendMessage(msg);
				} else {
					handler.obtainMessage(101).sendToTarget();
				}
			}
		};
		thread.start();
	}
	
	private XListView.IXListViewListener listViewListener=new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			currentPage=1;
			isRefresh=true;
			queryMsgList();
		}
		@Override
		public void onLoadMore() {
			currentPage+=1;
			isRefresh=false;
			queryMsgList();
		}
	};
	
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String refreshTime = formatter.format(curDate);
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(refreshTime);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				EatDrugWarnActivity.this.progressDialog.dismiss();
				onLoad();
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					int code = jsonObject.getInt("code");
					String msg1 = jsonObject.getString("msg");
					if (code == 0 && msg1.equals("success")) {
						// A success reply without a "data" key changes nothing beyond stopping the
						// indicators.
						if (jsonObject.has("data")) {
							JSONArray jsonarray = jsonObject.getJSONArray("data");
							if (jsonarray.length() > 0) {
								List<ReportWeekDayBean> newList = new ArrayList<ReportWeekDayBean>();
								for (int i = 0; i < jsonarray.length(); i++) {
									ReportWeekDayBean rebean = new ReportWeekDayBean();
									JSONObject object = (JSONObject) jsonarray.opt(i);
									String content = object.getString("content");
									String createtime = object.getString("createtime");
									String createuid = object.getString("createuid");
									String id = "";
									// The bean's id comes from "id" if present, otherwise from
									// "msgid". If neither key is present, no id is set.
									if (object.has("id")) {
										id = object.getString("id");
										rebean.setId(id);
									} else if (object.has("msgid")) {
										id = object.getString("msgid");
										rebean.setId(id);
									}
	
									String title = object.getString("title");
									String type = object.getString("type");
	
									rebean.setContent(content);
									rebean.setCreatetime(createtime);
									rebean.setCreateuid(createuid);
									rebean.setIsread(object.getInt("isread"));
									rebean.setTitle(title);
									rebean.setType(type);
	
									newList.add(rebean);
								}
								if (isRefresh) {
									list.clear();
								}
								list.addAll(newList);
								if (adapter == null) {
									adapter = new FuYaoAdapter(EatDrugWarnActivity.this, list);
									listview.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
								}
								// Scrolls to the first row of the page just loaded, assuming ten
								// rows per page; for example, page 3 jumps to position 20 and page
								// 1 to 0.
								listview.setSelection((currentPage - 1) * 10);
								// The listener is set again after every successful load. position
								// is offset by one because the list's header row takes position 0.
								listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
										Intent intent = new Intent();
										intent.setClass(EatDrugWarnActivity.this, FuYaoDetailActivity.class);
										intent.putExtra("bean", list.get(position - 1));
										EatDrugWarnActivity.this.startActivity(intent);
										// Marking the row read locally refreshes its look without
										// a refetch. Reporting the read to the server is left to
										// the detail screen.
										if (list.get(position - 1).getIsread() == DateDealConfig.MSG_NOREAD) {
												list.get(position - 1).setIsread(DateDealConfig.MSG_READ);
											adapter.notifyDataSetChanged();
										}
									}
								});
							} else {
								// On load-more an empty page steps the counter back so the same
								// page is asked for next time. On refresh it stays at 1.
								if (!isRefresh) currentPage-=1;
								Toast.makeText(EatDrugWarnActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						// Shows the server's own msg text on failure.
						Toast.makeText(EatDrugWarnActivity.this, msg1, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if (!isRefresh) currentPage-=1;
					Toast.makeText(EatDrugWarnActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
				}
				break;
			case 101:
				EatDrugWarnActivity.this.progressDialog.dismiss();
				listview.stopRefresh();
				listview.stopLoadMore();
				// Unlike case 100, this stops the indicators directly, without updating the
				// refresh time.
				if (!isRefresh) currentPage-=1;
				Toast.makeText(EatDrugWarnActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * Must run before progressDialog is used. The spinner can be dismissed by the user since it is
	 * cancelable.
	 */
	private void setProgressDialog(String title, String message) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setTitle(title);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}
}
