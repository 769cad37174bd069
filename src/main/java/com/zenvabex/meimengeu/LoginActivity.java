package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvavia.core.datedeal.InteractHttpUntils;
import com.garvavia.core.datedeal.bean.CommonEntity;
import com.garvavia.core.datedeal.bean.UserInfoEntity;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.garvavia.core.datedeal.inteface.LoginInface;
import com.zenvabex.untils.StringUtil;

/**
 * 登录
 */
public class LoginActivity extends Activity implements LoginInface, View.OnClickListener {
	private EditText username, password;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		username.setText(getSharedPreferences("MAIN", MODE_PRIVATE).getString("username", ""));
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.forget).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			String name = username.getText().toString().trim();
			// Not trimmed, unlike the username. Spaces are part of the password.
			String pwd = password.getText().toString();
			if (StringUtil.getInstance().isEmpty(name) || StringUtil.getInstance().isEmpty(pwd)) {
				Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			progressDialog = ProgressDialog.show(this, "提示", "正在登录...", true, true);
			// The request calls setLoginResult back on this activity.
			new InteractHttpUntils(LoginActivity.this, DateDealConfig.LoginCode, name, pwd) {
				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					if (!"yes".equals(result)) { // 网络不通时没有回调
						// Without this, the progress dialog would stay and no failure message
						// would show.
						setLoginResult(null, DateDealConfig.LoginCode);
					}
				}
			}.execute();
			break;
		case R.id.forget:
			startActivity(new Intent(this, ForgetPassActivity.class));
			break;
		}
	}

	@Override
	public void setLoginResult(CommonEntity list, int code) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// A success needs code 0 and a non-null list. Only the first entry is used as the user.
		if (list != null && list.getCode() == 0 && list.getList() != null) {
			// The password is read again from the field, so the saved value is what the user
			// typed.
			saveUser(this, (UserInfoEntity) list.getList().get(0), password.getText().toString());
			startActivity(new Intent(this, MainViewActivity.class));
			finish();
		} else {
			// A null result shows a generic message. Otherwise the server's message is shown.
			Toast.makeText(this, list == null ? "登录失败" : list.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 保存登录用户的资料（欢迎页自动登录也用）
	 */
	static void saveUser(Context context, UserInfoEntity user, String pwd) {
		// commit writes synchronously, so the next screen reads the new values. alreadyLogin marks
		// that a login has succeeded.
		context.getSharedPreferences("MAIN", MODE_PRIVATE).edit()
				.putString("username", user.getUsername()).putString("pwd", pwd)
				.putString("role", user.getRole()).putString("name", user.getName())
				.putString("nickname", user.getNickname()).putString("parentname", user.getParentname())
				.putString("tel", user.getTel()).putString("address", user.getAddress())
				.putString("guominshi", user.getGuominshi()).putString("remark", user.getRemark())
				.putString("profileimg", user.getProfileimg()).putString("classid", user.getClassid())
				.putString("classes", user.getClasses()).putString("kindergartenid", user.getKindergartenid())
				.putString("kindergarten", user.getKindergarten()).putString("teacherid", user.getTeacherid())
				.putString("userid", user.getUserid()).putBoolean("alreadyLogin", true).commit();
	}
}
