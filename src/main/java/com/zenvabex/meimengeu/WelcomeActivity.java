package com.zenvabex.meimengeu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.garvavia.core.datedeal.InteractHttpUntils;
import com.garvavia.core.datedeal.bean.CommonEntity;
import com.garvavia.core.datedeal.bean.UserInfoEntity;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.garvavia.core.datedeal.inteface.LoginInface;

/**
 * 欢迎页：用保存的帐号自动登录
 */
public class WelcomeActivity extends Activity implements LoginInface {
	private String pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		SharedPreferences preferences = getSharedPreferences("MAIN", MODE_PRIVATE);
		// Kept in a field so the same password is saved again after a successful auto login.
		pwd = preferences.getString("pwd", "");
		new InteractHttpUntils(WelcomeActivity.this, DateDealConfig.LoginCode, preferences.getString("username", ""), pwd) {
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (!"yes".equals(result)) { // 网络不通时没有回调
					// Any failure, including no network, falls through to LoginActivity.
					setLoginResult(null, DateDealConfig.LoginCode);
				}
			}
		}.execute();
	}

	@Override
	public void setLoginResult(CommonEntity list, int code) {
		if (list != null && list.getCode() == 0 && list.getList() != null) {
			LoginActivity.saveUser(this, (UserInfoEntity) list.getList().get(0), pwd);
			startActivity(new Intent(this, MainViewActivity.class));
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
		// Finished in both cases, so Back never returns to the welcome page.
		finish();
	}
}
