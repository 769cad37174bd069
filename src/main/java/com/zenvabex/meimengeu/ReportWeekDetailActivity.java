/*
 * Shows one weekly report fetched by id and lets the user open its replies. onCreate shows a
 * progress dialog and starts queryReportWeedDetail, whose background thread sends either the
 * response body (what 100) or a failure (what 101) to handler. handler runs on the main thread,
 * closes the dialog and fills the text views. When the intent marks the message unread, onCreate
 * also reports it as read to the server. The isRead flag links onActivityResult to back(): a reply
 * screen that returns 100 makes this activity return 100 to its own caller.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.ProgressDialogUtil;
import com.zenvabex.untils.SharedPreferencesUtil;
import com.zenvabex.untils.StringUtil;
import com.zenvabex.untils.URLWrapper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportWeekDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * Created in a field initializer with no Looper, so it is bound to the thread that builds the
	 * activity, the main thread, which lets handleMessage touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message, success or failure, ends the loading dialog started in onCreate, so
			// it closes before the switch.
			ProgressDialogUtil.getInstance().stopProgressDialog();
			switch (msg.what) {
			case 100:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					int code = jsonObject.getInt("code");
					String msgText = jsonObject.getString("msg");
					// Only code 0 together with msg "success" counts as success. Any other pair
					// shows the server's msg, and a success without a data object leaves the views
					// unchanged.
					if(code == 0 && msgText.equals("success")) {
						if(jsonObject.has("data")) {
							jsonObject = jsonObject.getJSONObject("data");
							// The kindergarten title comes from local preferences rather than from
							// the response.
							String kindergarten = SharedPreferencesUtil.getInstance().getString("kindergarten");
							TextView date_report = (TextView)findViewById(R.id.date_report);
							TextView button_youeryuan_Title = (TextView)findViewById(R.id.button_youeryuan_Title);
							TextView Healthy = (TextView)findViewById(R.id.Healthy);
							TextView sports = (TextView)findViewById(R.id.sports);
							TextView English = (TextView)findViewById(R.id.English);
							TextView Chinese = (TextView)findViewById(R.id.Chinese);
							TextView math = (TextView)findViewById(R.id.math);
							TextView Science = (TextView)findViewById(R.id.Science);
							TextView Music = (TextView)findViewById(R.id.Music);
							TextView Fine_Arts = (TextView)findViewById(R.id.Fine_Arts);
							TextView Sociology = (TextView)findViewById(R.id.Sociology);
							TextView Attendance = (TextView)findViewById(R.id.Attendance);
							TextView eat_food = (TextView)findViewById(R.id.eat_food);
							TextView home_Education = (TextView)findViewById(R.id.home_Education);
							// getString throws JSONException on a missing key. The views are set
							// in order, so one absent field leaves the views before it filled and
							// those after it untouched.
							date_report.setText(jsonObject.getString("createtime"));
							button_youeryuan_Title.setText(kindergarten);
							Healthy.setText(jsonObject.getString("health"));
							sports.setText(jsonObject.getString("sport"));
							English.setText(jsonObject.getString("english"));
							Chinese.setText(jsonObject.getString("yuwen"));
							math.setText(jsonObject.getString("math"));
							Science.setText(jsonObject.getString("kexue"));
							Music.setText(jsonObject.getString("music"));
							Fine_Arts.setText(jsonObject.getString("paint"));
							Sociology.setText(jsonObject.getString("shehui"));
							// For kaoqin and biaoxian, an empty value shows 未填写 ("not filled in")
							// instead of a blank line; the other fields are shown as returned.
							Attendance.setText(StringUtil.getInstance().isEmpty(jsonObject.getString("kaoqin")) ? "未填写" : jsonObject.getString("kaoqin"));
							eat_food.setText(StringUtil.getInstance().isEmpty(jsonObject.getString("biaoxian")) ? "未填写" : jsonObject.getString("biaoxian"));
							home_Education.setText(jsonObject.getString("jiayuangongyu"));
						}
					} else {
						Toast.makeText(ReportWeekDetailActivity.this, msgText, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON is only logged, so the screen stays blank
					// with no message.
					e.printStackTrace();
				}
				break;
			case 101:
				Toast.makeText(ReportWeekDetailActivity.this, "网络异常请稍候再试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Set once a reply screen returns result 100; back() reads it to pass result 100 on to this
	 * activity's caller.
	 */
	private boolean isRead = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportweekmain);
		
		((TextView)findViewById(R.id.activity_head_title)).setText("周报详情");
		((TextView)findViewById(R.id.activity_head_right)).setText("回复");
		
		// The reply badge is made visible only for a positive count; with 0 or no extra, its
		// visibility stays as the layout sets it.
		TextView replyMsgCount = (TextView)findViewById(R.id.reply_msg_count);
		int count = getIntent().getIntExtra("count", 0);
		if(count > 0) {
			replyMsgCount.setVisibility(View.VISIBLE);
			replyMsgCount.setText(String.valueOf(count));
		}
		
		final String id = getIntent().getStringExtra("id");
		ProgressDialogUtil.getInstance().startProgressDialog(this, "提示", "正在获取数据...");
		queryReportWeedDetail(id);
		
		// The default MSG_READ means an intent without "isread" sends no read report.
		if(getIntent().getIntExtra("isread", DateDealConfig.MSG_READ) == DateDealConfig.MSG_NOREAD) {
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();  	
			params.addQueryStringParameter("username", SharedPreferencesUtil.getInstance().getString("username"));
			params.addQueryStringParameter("msgid", id);
			params.addQueryStringParameter("msgtype", String.valueOf(DateDealConfig.JPUSH_WEEKLY_MESSAGE));
			http.send(HttpRequest.HttpMethod.POST, DateDealConfig.BASE_URL + "readmsg.action?", params, new RequestCallBack<String>() {
	            @Override
	            public void onSuccess(ResponseInfo<String> responseInfo) {
	            	// The main screen is updated only while a MainViewActivity instance exists; a
	            	// failed request is ignored.
	            	if(MainViewActivity.instance != null) {
						MainViewActivity.instance.setNoReadMsgCount(4);
					}
	            }
	            @Override
	            public void onFailure(HttpException error, String msg) {
	            }
	        });  
		}
	}

	/**
	 * Runs the GET on a new thread. A null or empty body is treated the same as a network failure
	 * and posted as 101.
	 */
	private void queryReportWeedDetail(final String id) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				URLWrapper url = new URLWrapper(DateDealConfig.BASE_URL + "weekreport.action");
				url.addParameter("id", id);
				String returnString = new HttpHelper().connectGet(url.getRequestURL());
				if (returnString != null && !returnString.equals("")) {
					Message message = new Message();
					message.what = 100;
					message.obj = returnString;
					handler.sendMessage(message);
				} else {
					handler.obtainMessage(101).sendToTarget();
				}
			}
		});
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_left_layout:
			back();
			break;
		case R.id.activity_head_right:
			// Forwards the report id as msgid along with count and create, and waits for a result
			// under request code 100.
			Intent intent = new Intent(this, ReplyReportWeekActivity.class);
			intent.putExtra("msgid", getIntent().getStringExtra("id"));
			intent.putExtra("count", getIntent().getIntExtra("count", 0));
			intent.putExtra("create", getIntent().getStringExtra("create"));
			startActivityForResult(intent, 100);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both the request code and the result code must be 100; then the badge is hidden because
		// the replies have been seen.
		if (requestCode == 100 && resultCode == 100) {
			isRead = true;
			findViewById(R.id.reply_msg_count).setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of Back is consumed, so that back() can set the result; other keys
		// keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void back() {
		if(isRead) {
			// If no reply was seen, no result is set and the caller gets the default.
			setResult(100);
		}
		finish();
	}
}
