/*
 * Lets the user submit a text reason tied to a notification id and posts it to
 * DateDealConfig.QIANDAO_REASON. onCreate reads the id extra from the launching intent and the
 * stored username. clickButton handles both back and submit. On submit it checks the text, shows a
 * progress dialog and sends username, content and notifid as query parameters through xUtils
 * HttpUtils. The callback closes the dialog and either finishes the screen or shows the server's
 * message.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvabex.untils.StringUtil;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiDaoYuanYinActivity extends Activity {
	private EditText editText_yuanyin;
	private String content;
	private ProgressDialog pDialog;
	private SharedPreferences preferences;
	private String username;
	private String notifid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wei_dao_yuan_yin);
		// getExtras() needs the launching intent to carry extras; the id extra becomes notifid and
		// is sent with every submit.
		notifid = getIntent().getExtras().getString("id");
		editText_yuanyin = (EditText) findViewById(R.id.editText_yuanyin);
		preferences = getSharedPreferences("MAIN", MODE_PRIVATE);
		username = preferences.getString("username", "");
	}

	/**
	 * Takes a View so it can serve as the click handler for both buttons, switching on the clicked
	 * view's id.
	 */
	public void clickButton(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();

			break;
		case R.id.button_submit:

			content = editText_yuanyin.getText().toString();
			// Content that StringUtil judges empty stops here with a short toast, and no request
			// is sent.
			if (StringUtil.getInstance().isEmpty(content)) {
				Toast.makeText(this, "未到原因不能为空", Toast.LENGTH_SHORT).show();
			} else {
				setProgressDialog("提示：", "信息提交中...");
				pDialog.show();

				// 网络请求
				HttpUtils http = new HttpUtils();
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("username", username);
				params.addQueryStringParameter("content", content);
				params.addQueryStringParameter("notifid", notifid);
				http.send(HttpRequest.HttpMethod.POST, DateDealConfig.QIANDAO_REASON, params,
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException error, String msg) {
								// On failure the dialog closes and the screen finishes, so the
								// typed reason is discarded.
								pDialog.dismiss();
								Toast.makeText(WeiDaoYuanYinActivity.this, "网络异常，请稍后重试...", Toast.LENGTH_SHORT).show();
								finish();
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								pDialog.dismiss();
								try {
									JSONObject jsonObject = new JSONObject(responseInfo.result);
									String code = jsonObject.getString("code");
									// Either condition counts as success: code "0" alone, or msg
									// "success" alone, so {"code":"1","msg":"success"} also
									// finishes the screen; msg is only read when code is not "0".
									if (code.equals("0") || jsonObject.getString("msg").equals("success")) {
										Toast.makeText(WeiDaoYuanYinActivity.this, "原因提交成功！", Toast.LENGTH_SHORT).show();
										finish();
									} else {
										// Otherwise the screen stays open with the server's msg
										// shown, so the user can edit the text and resubmit.
										Toast.makeText(WeiDaoYuanYinActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
									}

								} catch (JSONException e) {
									// A malformed body is only logged; the dialog is already
									// closed and the screen stays open.
									e.printStackTrace();
								}

							}
						});

			}
			break;
		}

	}

	private void setProgressDialog(String title, String message) {
		pDialog = new ProgressDialog(this);
		pDialog.setMessage(message);
		pDialog.setTitle(title);
		pDialog.setCancelable(true);
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

}
