/*
 * Shows the title, time and content of the ReportWeekDayBean passed as the "bean" extra, with the
 * layout's baoming button hidden. If the bean is unread, it posts readmsg.action with the
 * username, message id and message type through xUtils HttpUtils. On success it calls
 * setNoReadMsgCount(7) on MainViewActivity's static instance when one exists. A failed request is
 * ignored and not retried.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.untils.SharedPreferencesUtil;
import com.garvavia.core.datedeal.bean.ReportWeekDayBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class FuYaoDetailActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.childnotice);
		
		ImageButton baoming = (ImageButton) findViewById(R.id.baoming);
		// Hidden and also made unclickable, so this screen shows only the message.
		baoming.setVisibility(View.GONE);
		baoming.setClickable(false);
		
		findViewById(R.id.back).setOnClickListener(this);
		TextView tiltle=(TextView) findViewById(R.id.text);
		TextView texttime=(TextView) findViewById(R.id.texttime);
		TextView textcontent=(TextView) findViewById(R.id.textcontent);
		ReportWeekDayBean entity=(ReportWeekDayBean) getIntent().getSerializableExtra("bean");
		// Each text is trimmed of leading and trailing whitespace before display.
		tiltle.setText(entity.getTitle().trim());
		texttime.setText(entity.getCreatetime().trim());
		textcontent.setText(entity.getContent().trim());
		if (entity.getIsread() == DateDealConfig.MSG_NOREAD) {
			HttpUtils http=new HttpUtils();
			RequestParams params=new RequestParams();
			params.addQueryStringParameter("username", SharedPreferencesUtil.getInstance().getString("username"));
			params.addQueryStringParameter("msgid", entity.getId());
			params.addQueryStringParameter("msgtype", String.valueOf(DateDealConfig.JPUSH_INFIRMARY_MESSAGE));
			http.send(HttpRequest.HttpMethod.POST,DateDealConfig.BASE_URL + "readmsg.action?", params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// The static instance can be null, so the update is skipped in that case.
					if(MainViewActivity.instance!=null){
						MainViewActivity.instance.setNoReadMsgCount(7);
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
			this.finish();
			break;
		}
	}
}
