/*
 * Shows one daily report. onCreate reads the report id from the launching Intent and fetches the
 * report on a worker thread. It hands the raw reply to handler, which runs on the main thread,
 * parses the JSON and fills the text views. Message 100 carries a non-empty reply body and 101
 * signals a null or empty one. When the Intent marks the message unread, onCreate also posts a
 * read receipt and, on success, updates the main screen's unread count.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.SharedPreferencesUtil;
import com.zenvabex.untils.URLWrapper;
import com.garvavia.core.datedeal.bean.ReportDayEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDayDetailFActivity extends Activity implements View.OnClickListener {

	private ImageButton back_btn;
	private String id;
	private ProgressDialog progressDialog;
	private ReportDayEntity entity;
	
 /**
  * Created during construction on the main thread, so handleMessage runs there. It cannot run
  * before onCreate returns, so the text views assigned after thread.start are already set when
  * case 100 uses them.
  */
 private Handler handler = new Handler(){
		
		@SuppressWarnings("static-access")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100: 
				// The dialog is dismissed before parsing, so it closes even if parsing throws.
				progressDialog.dismiss();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(msg.obj.toString());
					String code = jsonObject.getString("code");
					String msg1 = jsonObject.getString("msg");
					// A code of "1" only shows the server message; parsing still goes on when the
					// reply has a data object.
					if (code.equals("1")) {// 失败
						Toast.makeText(ReportDayDetailFActivity.this, msg1,
								Toast.LENGTH_LONG).show();
					} 
					if (jsonObject.has("data")){
						jsonObject = jsonObject.getJSONObject("data");
					entity = new ReportDayEntity();
					// Each getString throws JSONException when its key is missing. That skips
					// every later setter and view update, while fields already set on entity keep
					// their values.
					entity.setCreatetime(jsonObject.getString("createtime"));
					entity.setDrinknum(jsonObject.getString("drinknum"));
					entity.setEatnum(jsonObject.getString("eatnum"));
					entity.setId(jsonObject.getString("id"));
					entity.setMood(jsonObject.getString("mood"));
					// A carriage return is added after each newline, so "a\nb" becomes "a\n\rb"
					// before it is shown.
					if (jsonObject.getString("other").contains("\n")) {
						String other = jsonObject.getString("other").replaceAll("\n", "\n\r");
						entity.setOther(other);
					} else {
						entity.setOther(jsonObject.getString("other"));
					}
					
					entity.setShitnum(jsonObject.getString("shitnum"));
					entity.setSleeptime(jsonObject.getString("sleeptime"));
					sleep_time.setText(entity.getSleeptime());
					eat_count.setText(entity.getEatnum());
					drink_count.setText(entity.getDrinknum());
					wc_count.setText(entity.getShitnum());
					feeling.setText(entity.getMood());
					String other = entity.getOther();
					otherTV.setText(other);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 101:// 操作失败，提示网络异常
				progressDialog.dismiss();
				Toast.makeText(ReportDayDetailFActivity.this, "网络异常请稍候再试",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};
	private TextView sleep_time;
	private TextView eat_count;
	private TextView drink_count;
	private TextView wc_count;
	private TextView feeling;
	private TextView otherTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportdaydetail);
		setProgressDialog("提示","正在获取数据...");
		progressDialog.show();
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		
		// The request runs off the main thread, and only the handler touches views. A null or
		// empty body sends 101; anything else is passed as text in message 100.
		final Thread thread = new Thread(){
			public void run() {
				super.run();
				URLWrapper url = new URLWrapper(DateDealConfig.BASE_URL + "todayreport.action");
				url.addParameter("id", id);
				String returnString = new HttpHelper().connectGet(url.getRequestURL());
				if (returnString == null || returnString.equals("")) {
					handler.obtainMessage(101).sendToTarget();
				} else {
					Message message = new Message();
					message.what = 100;
					message.obj = returnString;
					handler.sendMessage(message);
				}
			}
		};
		thread.start();
		back_btn = (ImageButton) findViewById(R.id.back);
		back_btn.setOnClickListener(this);
		sleep_time = (TextView) findViewById(R.id.sleep_time);
		eat_count = (TextView) findViewById(R.id.eat_count);
		drink_count = (TextView) findViewById(R.id.drink_count);
		wc_count = (TextView) findViewById(R.id.wc_count);
		feeling = (TextView) findViewById(R.id.feeling);
		otherTV = (TextView) findViewById(R.id.other);
		// Defaults to MSG_READ, so the read receipt is posted only when the caller explicitly
		// passes MSG_NOREAD.
		int isread = getIntent().getIntExtra("isread", DateDealConfig.MSG_READ);
		if (isread == DateDealConfig.MSG_NOREAD) {
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("username", SharedPreferencesUtil
					.getInstance().getString("username"));
			params.addQueryStringParameter("msgid", id);
			params.addQueryStringParameter("msgtype", String.valueOf(DateDealConfig.JPUSH_DAILY_MESSAGE));
			http.send(HttpRequest.HttpMethod.POST,
					DateDealConfig.BASE_URL + "readmsg.action?",
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// instance may be null when the main screen is not alive, and then
							// nothing is updated; a failed request is ignored and leaves the count
							// as it was.
							if (MainViewActivity.instance != null) {
								MainViewActivity.instance.setNoReadMsgCount(3);
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {

						}

					});
		}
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
	/**
	 * Builds a cancelable spinner dialog. It must run before progressDialog.show() or any dismiss
	 * in the handler, because both use this field.
	 */
	private void setProgressDialog(String titile,String message) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setTitle(titile);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

}
