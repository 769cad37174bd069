/*
 * Settings screen with a push-notification switch, a version check, about, feedback and logout.
 * onCreate loads the saved username from the "MAIN" preferences and asks pushmsgstatus.action for
 * the current notification status to set the checkbox. Toggling the checkbox posts the new status
 * to openpushmsgstatus.action. The version row fetches the latest version code and download URL,
 * compares the code with compareVersion, and routes the outcome through handler as one of three
 * message codes. Logout removes the saved password and returns to the login screen whether or not
 * the server request succeeds.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.DemoApplication;
import com.zenvabex.config.AllSatecation;
import com.zenvabex.untils.StringUtil;
import com.zenvabex.update.UpdateManager;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Created only when a newer version is found, using the download URL held in apkurl.
	 */
	private UpdateManager mUpdateManager;
	/**
	 * Written by the version check's success callback before it sends UPDATA_CLIENT, which reads
	 * it.
	 */
	private String apkurl;
	/**
	 * The three codes handler accepts from the version check.
	 */
	private final int UPDATA_CLIENT = 0;
	private final int NOUPDATA_CLIENT = 1;
	private final int GET_UNDATAINFO_ERROR = 2;

	private CheckBox checkbox;
	private TextView version_text;
	
	private String username;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		checkbox = (CheckBox)findViewById(R.id.checkbox);
		version_text = (TextView)findViewById(R.id.version_text);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.about_relative).setOnClickListener(this);
		findViewById(R.id.version_relative).setOnClickListener(this);
		findViewById(R.id.suggestion_relative).setOnClickListener(this);
		checkbox.setOnCheckedChangeListener(this);
		version_text.setText("V " + AllSatecation.getVersionName());

		// An empty string when no user is stored; all three server requests send this value.
		username = getSharedPreferences("MAIN", MODE_PRIVATE).getString("username","");
		TextView logout = (TextView)findViewById(R.id.logout);
		logout.setOnClickListener(this);

		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();  	
		params.addQueryStringParameter("username", username);
		http.send(HttpRequest.HttpMethod.POST, DateDealConfig.BASE_URL + "pushmsgstatus.action", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject obj = null;
				// A null body leaves the checkbox as it is. So does any code/msg pair other than 0
				// and "success", which also shows the server's msg.
				if(responseInfo.result != null) {
					try {
						obj = new JSONObject(responseInfo.result);
						if(obj != null) {
							int code = obj.getInt("code");
							String msg = obj.getString("msg");
							if(code == 0 && msg.equals("success")) {
								String data = obj.getString("data");
								// data is read as a string and parsed again, so an empty data
								// value leaves the checkbox unchanged.
								if(!StringUtil.getInstance().isEmpty(data)) {
									int status = new JSONObject(data).getInt("status");
									// Only status 1 checks the box; 2 and any other value uncheck
									// it. setChecked fires onCheckedChanged when the state
									// changes, so that listener then posts the same status back.
									if(status == 1) {
										checkbox.setChecked(true);
									} else if(status == 2) {
										checkbox.setChecked(false);
									} else {
										checkbox.setChecked(false);
									}
								}
							} else {
								Toast.makeText(SettingActivity.this, msg, Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.suggestion_relative:
			startActivity(new Intent(this, SuggestionActivity.class));
			break;
		case R.id.about_relative:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.version_relative:
			String path = DateDealConfig.versionReplace;
			HttpUtils versionHttp = new HttpUtils();
			versionHttp.send(
					HttpRequest.HttpMethod.GET,
					path,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								JSONObject dataJson = new JSONObject(
										responseInfo.result)
										.getJSONObject("data");
								String vcode = dataJson.getString("vcode");
								apkurl = dataJson.getString("url");
								// Compares numerically per segment. A server "1.10" against an
								// installed "1.2" gives 10 - 2 = 8 > 0, so an update is offered,
								// where a plain string comparison would rank "1.10" lower.
								if (compareVersion(vcode, AllSatecation.getVersionName()) > 0) {
									Message message = Message.obtain();
									message.what = UPDATA_CLIENT;
									handler.sendMessage(message);
								} else {
									Message message = Message.obtain();
									message.what = NOUPDATA_CLIENT;
									handler.sendMessage(message);
								}

							} catch (JSONException e) {
								// A reply without data, vcode or url is treated the same as a
								// failed request.
								e.printStackTrace();
								handler.sendEmptyMessage(GET_UNDATAINFO_ERROR);
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Message message = Message.obtain();
							message.what = GET_UNDATAINFO_ERROR;
							handler.sendMessage(message);
						}
					});
			break;
		case R.id.logout:
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();  	
			params.addQueryStringParameter("username", username);
			// DemoApplication's logout runs before the server request is sent, whatever its
			// outcome.
			DemoApplication.getInstance().logout();
			http.send(HttpRequest.HttpMethod.POST, DateDealConfig.BASE_URL + "loginout.action", params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Success and failure run the same steps, so the user is logged out locally
					// either way: this screen and the main screen close, the stored pwd is removed
					// and the login screen opens.
					finish();
					if(MainViewActivity.instance != null) {
						// An open sliding menu is switched back to its content before the main
						// screen finishes.
						if(MainViewActivity.instance.mSlidingMenu != null && MainViewActivity.instance.mSlidingMenu.isMenuShowing()) {
							MainViewActivity.instance.mSlidingMenu.showContent();
						}
						MainViewActivity.instance.finish();
					}
					SharedPreferences preferences = SettingActivity.this.getSharedPreferences("MAIN", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.remove("pwd");
					// commit writes synchronously, so the password is removed before the login
					// screen starts.
					editor.commit();
					startActivity(new Intent(SettingActivity.this, LoginActivity.class));
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					finish();
					if(MainViewActivity.instance != null) {
						if(MainViewActivity.instance.mSlidingMenu != null && MainViewActivity.instance.mSlidingMenu.isMenuShowing()) {
							MainViewActivity.instance.mSlidingMenu.showContent();
						}
						MainViewActivity.instance.finish();
					}
					SharedPreferences preferences = SettingActivity.this.getSharedPreferences("MAIN", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.remove("pwd");
					editor.commit();
					startActivity(new Intent(SettingActivity.this, LoginActivity.class));
				}
			});
			break;
		}
	}

	/** 按点分开的各段数字依次比较两个版本号, 缺的段算 0 */
	private static int compareVersion(String a, String b) {
		// split takes a regex, so the dot is escaped; "1.2.3" gives three segments.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// A missing segment counts as 0, so "2.0" against "2" gives 0 - 0 at the second
			// segment and returns 0 (equal). A non-numeric segment makes parseInt throw
			// NumberFormatException.
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				// Returns the first nonzero difference, so only its sign matters: "1.3" against
				// "1.2.9" returns 1 at the second segment.
				return d;
			}
		}
		return 0;
	}

	/**
	 * Bound to the main thread it is created on, so the update dialog and toasts run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATA_CLIENT:
				// Uses apkurl, which was set just before this message was sent, as the download
				// URL.
				mUpdateManager = new UpdateManager(SettingActivity.this,apkurl);
				mUpdateManager.checkUpdateInfo();
				break;
			case NOUPDATA_CLIENT:
				Toast.makeText(SettingActivity.this, "亲！这是最新版本，无需更新！",Toast.LENGTH_SHORT).show();
				break;
			case GET_UNDATAINFO_ERROR:
				Toast.makeText(SettingActivity.this, "获取服务器更新信息失败",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Maps the checkbox to the server's codes: checked is 1 and unchecked is 2, the same
		// values the status query reads.
		int status;
		if(isChecked) {
			status = 1;
		} else {
			status = 2;
		}
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();  	
		params.addQueryStringParameter("username", username);
		params.addQueryStringParameter("notifistatus", String.valueOf(status));
		http.send(HttpRequest.HttpMethod.POST, DateDealConfig.BASE_URL + "openpushmsgstatus.action", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject obj = null;
				if(responseInfo.result != null) {
					try {
						obj = new JSONObject(responseInfo.result);
						if(obj != null) {
							int code = obj.getInt("code");
							String msg = obj.getString("msg");
							// Only a reply other than code 0 with "success" is shown to the user;
							// a failed request shows nothing.
							if(code != 0 || !msg.equals("success")) {
								Toast.makeText(SettingActivity.this, msg, Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
}
