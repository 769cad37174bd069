/*
 * Shows the user's weekly course list and, when opened with a positive count extra, marks the
 * related pushed messages as read. onCreate reads the stored username, shows a progress dialog and
 * fetches course.action on a background thread. That thread posts message 100 with the body, or
 * message 101 when the body is null or empty. handler parses the body with MainJsonParse, collects
 * the day lists in Monday-to-Sunday order into listall and binds them to the ListView through
 * KeChengBookAdapter. The read-marking POST is sent asynchronously through xUtils HttpUtils
 * alongside the course request; on success it asks the live MainViewActivity instance to clear its
 * unread count.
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
import com.zenvabex.meimeng.adpater.KeChengBookAdapter;
import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.URLWrapper;
import com.garvavia.core.datedeal.MainJsonParse;
import com.garvavia.core.datedeal.bean.CommonEntityOfKeheng;
import com.garvavia.core.datedeal.bean.SubjectDetailEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 *@des	 每周课程
 *
 */
public class WeeklyCoursesActivity extends Activity {
	private ImageButton image_btn;
	private String username;
	private ProgressDialog progressDialog;
	private ListView listview;
	/**
	 * The outer list holds one entry per weekday, Monday first; each inner list is that day's
	 * course entities as the parser returned them.
	 */
	private List<List<SubjectDetailEntity>> listall=new ArrayList<List<SubjectDetailEntity>>(); // 用这一个list集合装载所有课程实体类集合！！

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weekcourser);
		SharedPreferences preferences = getSharedPreferences("MAIN", MODE_PRIVATE);
		 username = preferences.getString("username", "");
		// The dialog is created and shown before the thread starts, because handler dismisses
		// progressDialog directly on either outcome.
		setProgressDialog("提示", "正在获取数据...");
		progressDialog.show();
		// listview has to be assigned before the response can arrive, because handler binds the
		// adapter to it.
		listview=(ListView) this.findViewById(R.id.listview);
		findView();
		Thread thread=new Thread(){
			@Override
			public void run() {
				super.run();
				URLWrapper url = new URLWrapper(
						DateDealConfig.BASE_URL + "course.action");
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
		
		
		findView();
		// 红点处理
		int count = getIntent().getIntExtra("count", 0);
		if (count > 0) {
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("username",username);
			// msgtype marks which message category is being read, here
			// DateDealConfig.JPUSH_CURRICULUM.
			params.addQueryStringParameter("msgtype", String.valueOf(DateDealConfig.JPUSH_CURRICULUM));
			http.send(HttpRequest.HttpMethod.POST,
					DateDealConfig.BASE_URL + "readmsg.action?", params,
					new RequestCallBack<String>() {

						// A failed read-marking call is ignored; the course list is not affected.
						@Override
						public void onFailure(HttpException error, String msg) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// instance is null when that screen is not alive, and then the clear
							// is skipped; 5 is passed to clearNoReadMsgCount as it stands.
							if (MainViewActivity.instance != null) {
								MainViewActivity.instance.clearNoReadMsgCount(5);
							}
						}
					});
		}
		
	}

	/**
	 * Wires the back button to finish this screen.
	 */
	private void findView() {
		image_btn = (ImageButton) findViewById(R.id.back_shipu);
		image_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				WeeklyCoursesActivity.this.finish();
			}
		});
	}

	private void setProgressDialog(String title, String message) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setTitle(title);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}
	
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				progressDialog.dismiss();
				// When the parser yields null, the case ends with only the dialog closed and no
				// toast.
				CommonEntityOfKeheng kechengenti=MainJsonParse.toParseKeCheng(msg.obj.toString());
				if (kechengenti!=null) {
					int code=kechengenti.getCode();
					// Only code 0 reads the maps; any other code shows a no-courses toast.
					if (code==0) {
						Map<String, List<SubjectDetailEntity>> mapall=kechengenti.getMaps();
						// The seven lookups append in a fixed order, so index 0 of listall is
						// Monday and index 6 is Sunday; a day key missing from the map adds a null
						// entry at that position.
						List<SubjectDetailEntity> list_monday=mapall.get("monday");
						listall.add(list_monday);
						List<SubjectDetailEntity> list_tuesday=mapall.get("tuesday");
						listall.add(list_tuesday);
						List<SubjectDetailEntity> list_wednesday=mapall.get("wednesday");
						listall.add(list_wednesday);
						List<SubjectDetailEntity> list_thursday=mapall.get("thursday");
						listall.add(list_thursday);
						List<SubjectDetailEntity> list_friday=mapall.get("friday");
						listall.add(list_friday);
						List<SubjectDetailEntity> list_saturday=mapall.get("saturday");
						listall.add(list_saturday);
						List<SubjectDetailEntity> list_sunday=mapall.get("sunday");
						listall.add(list_sunday);
						/**
						 * 适配器！！！
						 */
						KeChengBookAdapter adapter = new KeChengBookAdapter (getApplicationContext(), listall);
						listview.setAdapter(adapter);
					}else {
						Toast.makeText(WeeklyCoursesActivity.this, "无课程", Toast.LENGTH_LONG).show();
						
					}
				}
				break;
			case 101:
				progressDialog.dismiss();
				Toast.makeText(WeeklyCoursesActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};
	
}
