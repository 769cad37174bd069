/*
 * Loads login statistics for the stored user from loginstatus.action and shows them in three text
 * views. onCreate sets up the views and immediately calls ThreadSystem, which shows a progress
 * dialog and runs the GET request on a background thread. The thread posts message 100 with the
 * response body to handler, or message 101 when the body is null or empty. handler dismisses the
 * dialog and fills the views on the main thread.
 */
package com.zenvabex.meimengeu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.URLWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemActivity extends Activity implements View.OnClickListener {
	private ProgressDialog progressDialog;
	private String username;
	/**
	 * Hold the login count, the login time and a label chosen from the guanxin value.
	 */
	private TextView count_text, time_text, care_text;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.systemmessage);
		count_text = (TextView) findViewById(R.id.count_text);
		time_text = (TextView) findViewById(R.id.time_text);
		care_text = (TextView) findViewById(R.id.care_text);
		findViewById(R.id.back).setOnClickListener(this);
		ThreadSystem();
	}

	/**
	 * Runs after setContentView and the view lookups in onCreate, because handler writes to those
	 * views when the response arrives.
	 */
	private void ThreadSystem() {
		setProgressDialog("提示", "正在获取数据...");
		progressDialog.show();
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				URLWrapper url = new URLWrapper(
						DateDealConfig.BASE_URL + "loginstatus.action");
				// The username is read from preferences inside the worker thread, so it is the
				// value stored at request time, or empty when none is saved.
				SharedPreferences preferences = getSharedPreferences("MAIN", MODE_PRIVATE);
				username = preferences.getString("username", "");
				url.addParameter("username", username);
				String returnString = new HttpHelper()
						.connectGet(url.getRequestURL());
				if (returnString == null || returnString.equals("")) {
					Message msg = handler.obtainMessage(101);
					msg.sendToTarget();
				} else {
					Message msg = new Message();
					msg.what = 100;
					msg.obj = returnString;
					handler.sendMessage(msg);
				}
			}
		};
		thread.start();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			// dispatchMessage is overridden, so the switch below runs for every message after the
			// default dispatch.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 100:
				// 获取数据完毕！！
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					// code is read as a string, so both 0 and "0" in the JSON compare equal to
					// "0".
					String code = jsonObject.getString("code");
					String msg1 = jsonObject.getString("msg");
					// Success needs code "0" and a non-empty msg, e.g.
					// {"code":"0","msg":"ok","data":{...}}; data must then hold loginnum,
					// logintime and guanxin, otherwise the JSONException leaves all three views
					// unchanged.
					if (code != null && code.equals("0") && msg1 != null
							&& !msg1.equals("")) {
						JSONObject jsonObject2 = jsonObject
								.getJSONObject("data");
						String loginnum = jsonObject2.getString("loginnum");
						String logintime = jsonObject2.getString("logintime");
						String guanxin = jsonObject2.getString("guanxin");
						count_text.setText(loginnum);
						time_text.setText(logintime);
						// Only guanxin values "1" to "4" set a label; any other value keeps
						// care_text's current text.
						if (guanxin.equals("1")) {
							care_text.setText("太少啦");
						}
						if (guanxin.equals("2")) {
							care_text.setText("一般");
						}
						if (guanxin.equals("3")) {
							care_text.setText("大增");
						}
						if (guanxin.equals("4")) {
							care_text.setText("暴增");
						}
					} else {
						Toast.makeText(SystemActivity.this, msg1, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					// Parse errors are only logged; the dialog is already closed and no toast is
					// shown.
					e.printStackTrace();
				}
				break;
			case 101:
				// progressDialog was created in ThreadSystem before the request thread started, so
				// it is set when this message arrives.
				progressDialog.dismiss();
				Toast.makeText(SystemActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	private void setProgressDialog(String title, String message) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setTitle(title);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}
}
