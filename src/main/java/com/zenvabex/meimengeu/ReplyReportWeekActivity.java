/*
 * Shows the replies to one weekly report, identified by the "msgid" intent extra, as a paged
 * pull-to-refresh list, and lets the student post a new reply. Requests run on plain worker
 * threads and hand their raw responses to the main-thread handler through message codes: 100 and
 * 101 for list pages, 102 and 103 for a posted reply. The handler parses each page into
 * ReportWeekReply entries and either replaces or appends to the shared data list, depending on
 * isRefresh and currentPage. On open, it also sends a read notice when the "count" extra is
 * positive. Leaving the screen always returns result code 100.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.entity.ReportWeekReply;
import com.zenvabex.meimeng.adpater.ReparWeekReplyAdapter;
import com.zenvabex.untils.DateUtil;
import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.ProgressDialogUtil;
import com.zenvabex.untils.SharedPreferencesUtil;
import com.zenvabex.untils.StringUtil;
import com.zenvabex.untils.URLWrapper;
import com.garvavia.core.opensorce.mylistview.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplyReportWeekActivity extends Activity implements ReparWeekReplyAdapter.ListItemClickHelp  {
	private XListView listview;
	/**
	 * One-based page number sent as "page"; a load-more raises it before the request and the
	 * handler lowers it again when that page brings nothing.
	 */
	private int currentPage = 1;
	private ReparWeekReplyAdapter adapter;
	private List<ReportWeekReply> data = new ArrayList<ReportWeekReply>();
	/**
	 * Tells the handler whether to replace data (true) or append to it (false); it is still false
	 * for the first load from onCreate, which simply appends to the empty list.
	 */
	private boolean isRefresh;
	/**
	 * Pull-to-refresh restarts at page 1, and load-more asks for the next page; both paths reuse
	 * queryReportWeekList and differ only in the paging state they set first.
	 */
	private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			currentPage = 1;
			isRefresh = true;
			queryReportWeekList();
		}
		
		@Override
		public void onLoadMore() {
			currentPage ++;
			isRefresh = false;
			queryReportWeekList();
		}
	};
	/**
	 * Runs on the main thread and is the only place the list and views are touched after a
	 * request; it stops the progress dialog on every message, whatever its code.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			ProgressDialogUtil.getInstance().stopProgressDialog();
			switch (msg.what) {
			case 100:
				onLoad();
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					int code = jsonObject.getInt("code");
					String resultMsg = jsonObject.getString("msg");
					// Only code 0 together with msg "success" counts as success; any other pair
					// shows the server's msg. A success without a "data" key changes nothing
					// beyond stopping the indicators.
					if(code == 0 && resultMsg.equals("success")){
						if(jsonObject.has("data")){
							JSONArray jsonarray = jsonObject.getJSONArray("data");
							if(jsonarray.length() > 0){
								List<ReportWeekReply> newList = new ArrayList<ReportWeekReply>();
								for (int i = 0; i < jsonarray.length(); i++) {
									ReportWeekReply entity = new ReportWeekReply();
									// getString throws if any of these keys is missing, so one
									// incomplete row drops the whole page into the catch below.
									JSONObject obj = (JSONObject) jsonarray.opt(i);
									entity.setCname(obj.getString("cname"));
									entity.setImgurl(obj.getString("cimgurl"));
									entity.setCusername(obj.getString("cusername"));
									entity.setCreatetime(obj.getString("createtime"));
									entity.setContent(obj.getString("content"));
									entity.setReplyid(obj.getString("replyid"));
									entity.setRname(obj.getString("replytoname"));
									entity.setMsgid(obj.getString("msgid"));
									newList.add(entity);
								}
								if(isRefresh){
									data.clear();
								}
								data.addAll(newList);
								if(adapter == null){
									adapter = new ReparWeekReplyAdapter(ReplyReportWeekActivity.this, data, ReplyReportWeekActivity.this);
									listview.setAdapter(adapter);
								}else{
									adapter.notifyDataSetChanged();
								}
								// Scrolls to the first row of the new page if pages hold ten rows:
								// page 3 gives position 20.
								listview.setSelection((currentPage - 1) * 10);
							}else{
								// Undoes the load-more increment so the next pull asks for the
								// same page again: page 2 became 3, the result came back empty,
								// and it returns to 2.
								if(!isRefresh) currentPage--;
								Toast.makeText(ReplyReportWeekActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
							}
						}
					}else{
						Toast.makeText(ReplyReportWeekActivity.this, resultMsg, Toast.LENGTH_SHORT).show();		
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed response also rolls the page back, but only for load-more; a
					// failed refresh stays on page 1.
					if(!isRefresh) currentPage--;
					Toast.makeText(ReplyReportWeekActivity.this, "网络异常请稍候再试", Toast.LENGTH_SHORT).show();
				}
				break;
			case 101:
				// Stops both pull indicators without stamping a refresh time, unlike onLoad.
				listview.stopRefresh();
				listview.stopLoadMore();
				if(!isRefresh) currentPage--;
				Toast.makeText(ReplyReportWeekActivity.this, "网络异常请稍候再试", Toast.LENGTH_SHORT).show();
				break;
			case 102:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					int code = jsonObject.getInt("code");
					String resultMsg = jsonObject.getString("msg");
					if(code == 0 && resultMsg.equals("success")){
						// Rather than reloading, builds the new reply from the sent text and the
						// stored name, username and avatar, and inserts it at index 0 so it
						// appears first; replyid and msgid stay unset on this entry.
						ReportWeekReply entity= new ReportWeekReply();
						entity.setContent(msg.getData().getString("content"));
						entity.setCname(SharedPreferencesUtil.getInstance().getString("name"));
						entity.setCreatetime(DateUtil.currentDateTime());
						entity.setCusername(SharedPreferencesUtil.getInstance().getString("username"));
						entity.setImgurl(SharedPreferencesUtil.getInstance().getString("profileimg"));
						entity.setRname("老师");
						data.add(0,entity);
						adapter.notifyDataSetChanged();
						((EditText)findViewById(R.id.edit_send)).setText("");
					}else{
						Toast.makeText(ReplyReportWeekActivity.this, resultMsg, Toast.LENGTH_SHORT).show();						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 103:
				Toast.makeText(ReplyReportWeekActivity.this, "网络异常请稍候再试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportweek_reply_layout);
		((TextView)findViewById(R.id.activity_head_title)).setText("周报回复");
		findViewById(R.id.activity_head_right).setVisibility(View.GONE);
		((EditText)findViewById(R.id.edit_send)).setHint("回复给老师:");
		// The dialog opened here is closed by the handler when the first response or failure
		// message arrives.
		ProgressDialogUtil.getInstance().startProgressDialog(this, "提示", "正在获取数据...");
		queryReportWeekList();
		
		listview = (XListView)findViewById(R.id.listview);
		listview.setHeaderDividersEnabled(false);
		listview.setFooterDividersEnabled(false);
		listview.setDividerHeight(30);
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(listViewListener);		
		adapter = new ReparWeekReplyAdapter(this, data, this);
		listview.setAdapter(adapter);
	
		// Sends a read notice only when the caller passed a positive "count"; both callbacks are
		// empty, so the outcome is neither checked nor retried.
		if(getIntent().getIntExtra("count", 0) > 0){
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("username", SharedPreferencesUtil.getInstance().getString("username"));
			params.addQueryStringParameter("msgid", getIntent().getStringExtra("msgid"));
			params.addQueryStringParameter("role", DateDealConfig.ROLE_STUDENT);
			http.send(HttpRequest.HttpMethod.GET, DateDealConfig.BASE_URL + "weekreportread.action", params, new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					
				}
			});
		}
	}
	
	/**
	 * The worker reads currentPage when it runs, so it uses whatever value the listener set just
	 * before starting it. A null or empty body becomes message 101.
	 */
	private void queryReportWeekList(){
		Thread thread = new Thread(){
			public void run() {
				super.run();
				URLWrapper url=new URLWrapper(DateDealConfig.BASE_URL + "weekreportreplylist.action");
				url.addParameter("username", SharedPreferencesUtil.getInstance().getString("username"));
				url.addParameter("page", currentPage + "");
				url.addParameter("msgid", getIntent().getStringExtra("msgid"));
				url.addParameter("role", DateDealConfig.ROLE_STUDENT);
				String returnString = new HttpHelper().connectGet(url.getRequestURL());
				if ((returnString==null)||(returnString.equals(""))) {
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
	
	/**
	 * Sends the text as a GET query parameter. The text also travels in the message Bundle,
	 * because obj carries the server response and the 102 case needs both.
	 */
	private void replyReportWeek(final String content){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				URLWrapper url =new URLWrapper(DateDealConfig.BASE_URL + "weekreportrepy.action");
				url.addParameter("username", SharedPreferencesUtil.getInstance().getString("username"));
				url.addParameter("content", content);
				url.addParameter("msgid", getIntent().getStringExtra("msgid"));
				url.addParameter("role", DateDealConfig.ROLE_STUDENT);
				String returnString = new HttpHelper().connectGet(url.getRequestURL());
				if (StringUtil.getInstance().isEmpty(returnString)) {
					handler.obtainMessage(103).sendToTarget();
				}else {
					Message message = new Message();
					message.what = 102;
					message.obj = returnString;
					message.getData().putString("content", content);
					handler.sendMessage(message);
				}
			}
		}).start();
		
	}
	/**
	 * Called after every successful list response: it stops both pull indicators and stamps the
	 * current time, formatted as year, month, day and time.
	 */
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		String refreshTime = formatter.format(curDate);
		listview.stopRefresh();
		listview.stopLoadMore();
		listview.setRefreshTime(refreshTime);
	}
	
	/**
	 * Rejects text that is blank after trimming, but sends the untrimmed text; the edit box is
	 * cleared only when the 102 case confirms success.
	 */
	public void onClick(View v){
		switch (v.getId()) {
		
		case R.id.activity_left_layout:
			back();
			break;
		case R.id.send:
			EditText contentView = (EditText)findViewById(R.id.edit_send);
			if(StringUtil.getInstance().isEmpty(contentView.getText().toString().trim())){
				Toast.makeText(this, "请输入回复内容", Toast.LENGTH_SHORT).show();
			}else{
				replyReportWeek(contentView.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The reply button on any row just shows the input area; position is ignored, so every reply
	 * goes to the same msgid.
	 */
	@Override
	public void onlistViewClick(View convertView, ViewGroup parent,
			int position, int which) {
		switch (which) {
		case R.id.reply:
			findViewById(R.id.input_layout).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Handles only the key-down of back, so that leaving through the key also sets the result code
	 * in back().
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			back();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	};
	
	/**
	 * Result 100 is set before finish so the caller receives it whether the user leaves by the
	 * back key or the header's left area.
	 */
	private void back(){
		ReplyReportWeekActivity.this.setResult(100);
		finish();
	}
}
