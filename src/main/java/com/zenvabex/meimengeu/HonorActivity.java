/*
 * Shows the signed-in user's honor records, each a date with sun, praise and flower counts, in a
 * list. onCreate reads the username saved under "MAIN" and starts ThreadHonor. Separately, it
 * posts a read-message request that on success asks MainViewActivity.instance to clear its honor
 * count. ThreadHonor shows a spinner, fetches honor.action on a worker thread and hands the body
 * or a failure to handler. handler runs on the main thread, parses the JSON and binds
 * HonorAdapter; setProgressDialog must run before the dialog is shown, since it creates the
 * dialog.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.meimeng.adpater.HonorAdapter;
import com.zenvabex.untils.DateUtil;
import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.URLWrapper;
import com.garvavia.core.datedeal.bean.HonorEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HonorActivity extends Activity implements View.OnClickListener {

	
	private ImageButton back_btn;
	private ProgressDialog progressDialog;
	private String username;
	private ListView listview;
	/**
	 * Backing list for HonorAdapter; rows are only ever appended, one per element of the
	 * response's data array.
	 */
	private ArrayList<HonorEntity> list = new ArrayList<HonorEntity>();
	/**
	 * Built on the main thread when the activity is constructed, so messages sent from the worker
	 * thread are processed where views may be touched.
	 */
	private Handler handler = new Handler(){
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			
			// 100 carries the response body as obj; 101 means the request returned null or an
			// empty string.
			switch(msg.what){
			
			case 100:
				
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				try {
					// A missing code, msg or data key, or a non-integer count, throws
					// JSONException and ends in the network-error toast below; rows parsed before
					// the failure stay in list, but no adapter is set.
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					String code = jsonObject.getString("code");
					String msgs = jsonObject.getString("msg");
					// Only non-empty code and msg are required; the value of code is not compared
					// with anything.
					if (code != null && !code.equals("") && msgs != null
							&& !msgs.equals("")) {
							JSONArray jsonarray = jsonObject.getJSONArray("data");
							for(int i = 0;i <= jsonarray.length()-1;i++){
								HonorEntity entity = new HonorEntity();
								JSONObject onject_all = jsonarray.getJSONObject(i);
								String date = onject_all.getString("date");
								int sun = onject_all.getInt("sun");
								int praise = onject_all.getInt("praise");
								int flower = onject_all.getInt("flower");
								
								entity.setDate(date);
								entity.setFlower(flower);
								entity.setPraise(praise);
								entity.setSun(sun);
								list.add(entity);
							}
							
							
							// The list view and adapter are set up here, after parsing, so rows
							// appear only once data has arrived.
							listview = ((ListView)findViewById(R.id.listview));
							HonorAdapter adapter = new HonorAdapter(getApplicationContext(), list);
							
							listview.setAdapter(adapter);
						
					}
				}catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(HonorActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
				}
			break;
			
			case 101:
				progressDialog.dismiss();
				Toast.makeText(HonorActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
				break;
			
			default:
					break;
			
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.honor);
		
		back_btn = (ImageButton)findViewById(R.id.back);
		back_btn.setOnClickListener(this);
		// Empty string if no username was ever stored, and it is then sent as such in both
		// requests.
		SharedPreferences preferences = getSharedPreferences("MAIN", MODE_PRIVATE);
		username = preferences.getString("username", "");
		
		
		ThreadHonor();
		//清除生活规则荣誉数量缓存(开始)
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("username", username);
		params.addQueryStringParameter("msgtype", String.valueOf(DateDealConfig.JPUSH_HONOURS_MESSAGE));
				// Runs alongside the honor fetch; a failure is ignored, so the main view's count
				// is cleared only after the server answers successfully.
				http.send(HttpRequest.HttpMethod.POST,
						DateDealConfig.BASE_URL + "readmsg.action?",
						params,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// instance is null when the main view is not alive, and then there
								// is nothing to clear.
								if(MainViewActivity.instance!=null){
									MainViewActivity.instance.clearHonorMsg();
								}
							}
							
							@Override
							public void onFailure(HttpException error, String msg) {
								
							}
						});
		//清除生活规则荣誉数量缓存(结束)
	}
	
	private void ThreadHonor(){
	
	setProgressDialog("提示", "正在获取数据...");
	progressDialog.show();
	Thread thread = new Thread() {

		@Override
		public void run() {
			super.run();
			URLWrapper url = new URLWrapper(
					DateDealConfig.BASE_URL + "honor.action");
			
			// Asks for the honors of the date returned by DateUtil.currentDate().
			url.addParameter("date",DateUtil.currentDate());
			url.addParameter("username",username);
			HttpHelper helper = new HttpHelper();
			String returnString = helper.connectGet(url.getRequestURL());
			// Both outcomes go through handler, because the dialog and list may only be changed on
			// the main thread.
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

} 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
		
	}
	
	/**
	 * Replaces progressDialog with a new spinner on each call; cancelable, so back dismisses it
	 * while loading.
	 */
	private void setProgressDialog(String title, String message) {
		progressDialog = new ProgressDialog(HonorActivity.this);
		progressDialog.setMessage(message);
		progressDialog.setTitle(title);
		progressDialog.setCancelable(true);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

}
