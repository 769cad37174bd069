/*
 * Lists the user's daily messages, meaning the msglist.action rows of type JPUSH_DAILY_MESSAGE, in
 * a paged pull-to-refresh list. Tapping a row opens ReportDayDetailFActivity. A worker thread
 * fetches each page and posts the raw text to the handler, which parses it into ReportWeekDayBean
 * rows, then replaces or appends to the shared list according to isRefresh and currentPage.
 * Opening a row marks it read locally, so it updates without a reload.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.meimeng.adpater.ReparMainAdapter;
import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.SharedPreferencesUtil;
import com.zenvabex.untils.StringUtil;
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

public class ReportDayActivity extends Activity implements View.OnClickListener {

	private XListView	listview;
	private List<ReportWeekDayBean> list = new ArrayList<ReportWeekDayBean>();
	/**
	 * One-based page number; load-more raises it before the request, and a failed or empty page
	 * lowers it again.
	 */
	private int currentPage = 1;
	/**
	 * True only for pull-to-refresh, when the handler clears the list before adding; it stays
	 * false for the first load, which appends to the empty list.
	 */
	private boolean isRefresh;
	private ProgressDialog progressDialog;
	private ReparMainAdapter adapter;
	/**
	 * Message 100 carries a response body and 101 reports an empty one; both dismiss the dialog
	 * created in onCreate, so setProgressDialog must have run before any request.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				progressDialog.dismiss();
				onLoad();
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					int code = jsonObject.getInt("code");//成功 0
					String resultMsg = jsonObject.getString("msg");
					if(code == 0 && resultMsg.equals("success")){
						if(jsonObject.has("data")){
							JSONArray jsonarray = jsonObject.getJSONArray("data");
							if(jsonarray.length() > 0){
								List<ReportWeekDayBean> newList = new ArrayList<ReportWeekDayBean>();
								for (int i = 0; i < jsonarray.length(); i++) {
									ReportWeekDayBean rebean = new ReportWeekDayBean();
									JSONObject object = (JSONObject) jsonarray.opt(i);
									String content = object.getString("content");
									String createtime = object.getString("createtime");
									String createuid = object.getString("createuid");
									// Takes "id" when the row has it, otherwise "msgid"; a row
									// with neither keeps no id.
									if (object.has("id")) {
										rebean.setId(object.getString("id"));
									}else if (object.has("msgid")) {
										rebean.setId(object.getString("msgid"));
									}
									String title = object.getString("title");
									String type = object.getString("type");
									rebean.setContent(content);
									rebean.setCreatetime(createtime);
									rebean.setCreateuid(createuid);
									rebean.setTitle(title);
									rebean.setType(type);
									// isread is kept as an int so the click handler can compare it
									// with MSG_NOREAD and MSG_READ.
									rebean.setIsread(object.getInt("isread"));
									newList.add(rebean);
								}
								if(isRefresh){
									list.clear();
								}
								list.addAll(newList);
								if(adapter == null){
									adapter = new ReparMainAdapter(ReportDayActivity.this, list);
									listview.setAdapter(adapter);
								}else{
									adapter.notifyDataSetChanged();
								}
								// Jumps to the first row of the new page if each page holds ten
								// rows: page 2 gives position 10.
								listview.setSelection((currentPage - 1) * 10);
								
								// Replaced on each successful page. Positions run one ahead of
								// list indexes because of the header, so position 1 opens
								// list.get(0).
								listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										Intent intent = new Intent(ReportDayActivity.this,ReportDayDetailFActivity.class);
										intent.putExtra("isread", list.get(position - 1).getIsread());
										intent.putExtra("id",list.get(position - 1).getId().trim());
										startActivity(intent);
										// The row is flipped to read only on this screen, after
										// the detail screen starts, so the unread mark clears
										// without requesting the list again.
										if (list.get(position - 1).getIsread() == DateDealConfig.MSG_NOREAD) {
											list.get(position - 1).setIsread(DateDealConfig.MSG_READ);
											adapter.notifyDataSetChanged();
										}
									}
								});
							}else{
								// Returns to the last page that had data, so the next load-more
								// asks for the same page again: 3 becomes 2.
								if (!isRefresh) currentPage--;
								Toast.makeText(ReportDayActivity.this, "没有更多数据了", Toast.LENGTH_LONG).show();
							}
						}
					}else{
						Toast.makeText(ReportDayActivity.this, resultMsg, Toast.LENGTH_LONG).show();						
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure rolls back a load-more page but shows no toast, so only the
					// stopped indicator signals it.
					if (!isRefresh) currentPage--;
				}
				break;
			case 101:
				progressDialog.dismiss();
				listview.stopRefresh();
				listview.stopLoadMore();
				if (!isRefresh) currentPage--;
				Toast.makeText(ReportDayActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};
	private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			currentPage = 1;
			isRefresh = true;
			queryReportDayList();
		}
		
		@Override
		public void onLoadMore() {
			currentPage ++;
			isRefresh = false;
			queryReportDayList();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportday);
		findViewById(R.id.back).setOnClickListener(this);
		listview = (XListView)findViewById(R.id.listview);
		listview.setHeaderDividersEnabled(false);
		listview.setFooterDividersEnabled(false);
		listview.setDividerHeight(30);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(listViewListener);		
		adapter = new ReparMainAdapter(this, list);
		listview.setAdapter(adapter);
		// The dialog must exist before queryReportDayList, because both handler cases call dismiss
		// on it.
		setProgressDialog("提示", "正在获取数据...");
		progressDialog.show();
		queryReportDayList();
	}

	/**
	 * Reads currentPage when the worker runs and always asks for the daily message type; a null or
	 * empty body becomes message 101.
	 */
	private void queryReportDayList(){
		Thread thread = new Thread(){
			public void run() {
				super.run();
				URLWrapper url=new URLWrapper(DateDealConfig.BASE_URL + "msglist.action");
				url.addParameter("username", SharedPreferencesUtil.getInstance().getString("username"));
				url.addParameter("page", currentPage + "");
				url.addParameter("type", String.valueOf(DateDealConfig.JPUSH_DAILY_MESSAGE));
				String returnString = new HttpHelper().connectGet(url.getRequestURL());		
				if (StringUtil.getInstance().isEmpty(returnString)) {
					handler.obtainMessage(101).sendToTarget();
				}else {
					Message message = new Message();
					message.what = 100;
					message.obj = returnString;
					handler.sendMessage(message);
				}
			};
		};
		thread.start();
	}
	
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
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String refreshTime = formatter.format(curDate);
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(refreshTime);
	}
	
	/**
	 * Creates a new cancelable spinner each call and replaces the field, so the handler dismisses
	 * whichever dialog was made last.
	 */
	private void setProgressDialog(String title,String message){
		progressDialog=new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setTitle(title);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}
}
