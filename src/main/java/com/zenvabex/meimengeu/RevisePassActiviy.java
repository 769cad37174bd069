/*
 * Changes the logged-in user's password. The save button checks the three fields, shows a spinner
 * dialog and starts a thread that posts the username, old password and new password to
 * updatepwd.action. The thread hands the reply (what 100) or a failure (what 101) to handler,
 * which closes the dialog and shows the outcome. A successful change closes the screen.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.untils.HttpUtil;
import com.zenvabex.untils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RevisePassActiviy extends Activity implements View.OnClickListener{
	private ImageButton back;
	private EditText editText_oldpassword;
	private EditText editText_newpassword;
	private EditText editText_twonewpassword;
	private ImageButton imageButton_password_preserve;
	private ProgressDialog progressDialog;
	/**
	 * Copied from the inputs on the main thread before the worker starts; the worker then reads
	 * them from these fields.
	 */
	private String oldpassword,newpassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reviserpassword);
		back=(ImageButton)findViewById(R.id.back);
		back.setOnClickListener(this);
		editText_oldpassword=(EditText)findViewById(R.id.oldpassword);
		editText_newpassword=(EditText)findViewById(R.id.newpassword);
		editText_twonewpassword=(EditText)findViewById(R.id.twonewpassword);
		imageButton_password_preserve=(ImageButton)findViewById(R.id.password_preserve);
		imageButton_password_preserve.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.password_preserve:
			oldpassword=editText_oldpassword.getText().toString();
			newpassword=editText_newpassword.getText().toString();
			String twonewpassword=editText_twonewpassword.getText().toString();
			// Checks run in order and stop at the first failure: empty old password, then empty
			// new password, then a mismatch with the confirmation.
			if (oldpassword.equals("")||oldpassword==null) {
				Toast.makeText(this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (newpassword.equals("")) {
				Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!newpassword.equals(twonewpassword)) {
				Toast.makeText(this, "两次密码输入不一致请重新输入", Toast.LENGTH_SHORT).show();
				// On a mismatch, both new-password fields are cleared so the user retypes them
				// together; the old password is kept.
				editText_newpassword.setText("");
				editText_twonewpassword.setText("");
				break;
			}
			// A new dialog is built on every save, and handler dismisses whichever one the field
			// holds.
			setProgressDialog("提示", "正在保存新密码...");
			progressDialog.show();
			Thread thread = new Thread() {
				public void run(){
					super.run();
					Map<String, String> params = new HashMap<String, String>();
					params.put("username",SharedPreferencesUtil.getInstance().getString("username"));
					params.put("oldpwd",oldpassword);
					params.put("newpwd", newpassword);
					String returnString = HttpUtil.getInstance().sendPostRequest(DateDealConfig.BASE_URL + "updatepwd.action", params);
					// A null or empty reply is reported as a network failure (101).
					if (returnString != null && !returnString.equals("")) {
						Message message = new Message();
						message.what = 100;
						message.obj = returnString;
						handler.sendMessage(message);
					} else {
						handler.obtainMessage(101).sendToTarget();
					}
				}
			};
			thread.start();
			break;
		}
	}
	private Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 100:
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					// getString returns a number as text too, so code 0 sent either as a number or
					// as "0" counts as success; any other code shows the server's msg and keeps
					// the screen open.
					String code = jsonObject.getString("code");
					String msgText = jsonObject.getString("msg");
					if (code.equals("0")) {
						Toast.makeText(RevisePassActiviy.this, "密码修改成功", Toast.LENGTH_LONG).show();
						finish();
					} else 
						Toast.makeText(RevisePassActiviy.this, msgText, Toast.LENGTH_LONG).show();
				} catch (JSONException e) {
					// A reply that is not valid JSON is only logged; the dialog is already
					// dismissed.
					e.printStackTrace();
				}
				break;
			case 101:
				progressDialog.dismiss();
				Toast.makeText(RevisePassActiviy.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};
	private void setProgressDialog(String title, String message) {
		progressDialog = new ProgressDialog(this);
		// 设置提示信息
		progressDialog.setMessage(message);
		// 设置对话框的标题
		progressDialog.setTitle(title);
		// Cancelable, so Back can close the dialog while the request still runs; the reply is
		// still handled when it arrives.
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

}
