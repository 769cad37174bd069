/*
 * Collects a free-text suggestion and sends it to the server's suggest.action endpoint as a GET
 * request on a background thread. onCreate reads the stored username from the "MAIN" preferences.
 * onClick either finishes the screen or, when the text is non-empty, shows a progress dialog and
 * starts the request thread. The thread hands its outcome to handler as message 100, carrying the
 * response body, or as message 101 when the body is null or empty; handler then closes the dialog
 * and reports the result on the main thread.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.URLWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *@des	 意见反馈界面
 *
 */
public class SuggestionActivity extends Activity implements View.OnClickListener {
	private EditText edit_suggestion;
	private String username;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion);
		SharedPreferences preferences = getSharedPreferences("MAIN", MODE_PRIVATE);
		// Empty string when no username has been saved; it is sent unchanged as the username
		// parameter.
		username = preferences.getString("username", "");
		edit_suggestion = (EditText) findViewById(R.id.edit_suggestion);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.send_btn).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.send_btn:
			// Only the exact empty string is rejected; text made only of spaces passes and is
			// submitted.
			if (edit_suggestion.getText().toString().equals("")|| edit_suggestion.getText().toString()==null) {
				Toast.makeText(this, "反馈意见不能为空", Toast.LENGTH_LONG).show();
				return;
			}else{
			setProgressDialog("提示", "正在提交反馈意见...");
			// setProgressDialog builds a new dialog on every call, so each submit gets its own
			// dialog in progressDialog.
			progressDialog.show();
			Thread thread = new Thread() {
				@Override
				public void run() {
					super.run();
					URLWrapper url = new URLWrapper(
							DateDealConfig.BASE_URL + "suggest.action");

					// role is always the fixed value "0"; the suggestion text is read from the
					// field when the thread runs, not at the moment the button was pressed.
					url.addParameter("username", username);
					url.addParameter("role", "0");
					url.addParameter("suggest", edit_suggestion.getText()
							.toString());
					String returnString = new HttpHelper()
							.connectGet(url.getRequestURL());
					// A null or empty body becomes message 101 with no payload; any other body
					// goes out as message 100 with the string in obj.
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
			break;
		default:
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

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed and cleared before either outcome is shown; the isShowing check
			// skips a dialog the user already cancelled, since it is cancelable.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}

			switch (msg.what) {
			case 100:
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					int code = jsonObject.getInt("code");
					String msg1 = jsonObject.getString("msg");
					// Success needs both an integer code of 0 and msg equal to "success", e.g.
					// {"code":0,"msg":"success"}, and then the field is cleared; any other pair
					// shows the server's msg.
					if (code == 0 && msg1.equals("success")) {
						Toast.makeText(SuggestionActivity.this, "反馈意见提交成功.", Toast.LENGTH_LONG)
								.show();
						edit_suggestion.setText("");
					}else{
						Toast.makeText(SuggestionActivity.this, msg1, Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					// A body that is not JSON, or that lacks code or msg, ends here and is
					// reported with the same toast as a failed request.
					e.printStackTrace();
					Toast.makeText(SuggestionActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
				}
				break;
			case 101:
				Toast.makeText(SuggestionActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}

		};
	};
}
