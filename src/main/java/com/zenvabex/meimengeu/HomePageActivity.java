/*
 * Sends launch to WelcomeActivity when the stored alreadyLogin flag is true, otherwise to
 * GuideActivity.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvabex.untils.SharedPreferencesUtil;

/**
 * 引导加载页
 */
public class HomePageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean alreadyLogin = SharedPreferencesUtil.getInstance().getBoolean("alreadyLogin");
		if (alreadyLogin) {
			//自动登陆
			startActivity(new Intent(this,WelcomeActivity.class));
		} else {
			// 进入引导页
			startActivity(new Intent(this,GuideActivity.class));
		}
		// Finishing right away keeps this routing screen out of the back stack.
		finish();
	}
}
