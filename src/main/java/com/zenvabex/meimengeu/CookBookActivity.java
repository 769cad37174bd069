/*
 * Shows the week's cookbook for the kindergarten id saved in the "MAIN" preferences. onCreate
 * shows a progress dialog and starts an InteractHttpUntils request with this activity, which
 * implements ShipuInface. setShiPuforResult stores a successful result and posts message 100 or
 * 101 to handler, which closes the dialog and fills the list. The first entry of the result
 * supplies both the list rows and the images that the photo button passes to CookPhotosActiviy. A
 * positive "count" extra also reports the week-recipe messages as read.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvabex.meimeng.adpater.CookBookAdapter;
import com.zenvabex.untils.SharedPreferencesUtil;
import com.garvavia.core.datedeal.InteractHttpUntils;
import com.garvavia.core.datedeal.bean.CommonEntity;
import com.garvavia.core.datedeal.bean.WeekCookbookEntity;
import com.garvavia.core.datedeal.bean.WeekCookbookImage;
import com.garvavia.core.datedeal.bean.WeekCookbook_simpleEntity;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.garvavia.core.datedeal.inteface.ShipuInface;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class CookBookActivity extends Activity implements ShipuInface{
	private ArrayList<WeekCookbookEntity> list=new ArrayList<WeekCookbookEntity>();
	private ListView listview;
	private ProgressDialog progressDialog;
	private CommonEntity commonEntity = new CommonEntity();
	/**
	 * Images of the current week. The list stays empty until handler case 100 replaces it, so the
	 * photo button shows a toast before then.
	 */
	private ArrayList<WeekCookbookImage> arrayimage = new ArrayList<WeekCookbookImage>();
	private WeekCookbook_simpleEntity simpleEntity = new WeekCookbook_simpleEntity();
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.shipu);
		findViewById(R.id.back_shipu).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		findViewById(R.id.benzhoushipu_img).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Opens the photo viewer only when there is at least one image. The list travels
				// as the Parcelable extra "images", which CookPhotosActiviy reads back.
				if(arrayimage!=null&&!arrayimage.isEmpty()){
					Intent istent = new Intent();
					istent.setClass(CookBookActivity.this, CookPhotosActiviy.class);
					istent.putParcelableArrayListExtra("images", arrayimage);
					startActivity(istent);
				}else{
					Toast.makeText(CookBookActivity.this, "暂无图片", Toast.LENGTH_SHORT).show();
				}
		}
		});
		listview=(ListView) findViewById(R.id.listview);
        SharedPreferences preferences=getSharedPreferences("MAIN", MODE_PRIVATE);
        setProgressDialog("提示", "正在获取数据...");
        progressDialog.show();
        // kindergartenid must be stored as a decimal string, because the empty default makes
        // Integer.parseInt throw NumberFormatException here.
        InteractHttpUntils httpUntils=new InteractHttpUntils(CookBookActivity.this, DateDealConfig.BENZHOU_ShiPu, Integer.parseInt(preferences.getString("kindergartenid","")));
		httpUntils.execute("");
		// Only a positive count from the caller triggers the read report. On success,
		// clearNoReadMsgCount(1) is called on MainViewActivity when its instance exists.
		int count = getIntent().getIntExtra("count", 0);
		if(count>0){
			HttpUtils http = new HttpUtils();  
	        RequestParams params = new RequestParams();  
	        params.addQueryStringParameter("username",SharedPreferencesUtil.getInstance().getString("username"));  
	        params.addQueryStringParameter("msgtype",String.valueOf(DateDealConfig.JPUSH_WEEK_RECIPES_MESSAGE));  
	          
	        http.send(HttpRequest.HttpMethod.POST,DateDealConfig.BASE_URL + "readmsg.action?",  
	                params,  
	                new RequestCallBack<String>() {  

	            @Override  
	            public void onSuccess(ResponseInfo<String> responseInfo) {  
	                if(MainViewActivity.instance != null){
	                	MainViewActivity.instance.clearNoReadMsgCount(1);
	                }
	            }
	            @Override  
	            public void onFailure(HttpException error, String msg) {
	            }  
	        });
		}
	}
	/**
	 * The handler is created on the main thread while the activity is constructed, so
	 * handleMessage runs there even if setShiPuforResult is called from another thread. That lets
	 * it touch the dialog and the ListView.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				progressDialog.dismiss();
				// A result with code 0 but a null list still reaches the user as a failure toast.
				if(commonEntity.getList()==null){
					Toast.makeText(CookBookActivity.this, "获取数据失败，请重新获取！", Toast.LENGTH_SHORT).show();
				}else{
					// Only the first element is used; it holds both the week's images and its
					// entries.
					simpleEntity=(WeekCookbook_simpleEntity) commonEntity.getList().get(0);
					arrayimage=(ArrayList<WeekCookbookImage>) simpleEntity.getIamges();
					list=(ArrayList<WeekCookbookEntity>) simpleEntity.getEntity();
					// A new adapter, built with the application context, is set each time a 100
					// message arrives.
					CookBookAdapter adapter=new CookBookAdapter(getApplicationContext(), list);
					listview.setAdapter(adapter);
				}
				break;
            case 101:
            	progressDialog.dismiss();
            	Toast.makeText(CookBookActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};
	private void setProgressDialog(String title, String mss) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(mss);
		progressDialog.setTitle(title);
		// The dialog is cancelable, so the user can close it with back if no result message ever
		// arrives.
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}
	@Override
	public void setShiPuforResult(CommonEntity entity, int confirm) {
		// A null entity posts nothing, so the dialog stays open until the user cancels it. Code 0
		// stores the entity before posting 100 so that the handler reads the new data; any other
		// code posts 101.
		if(entity!=null){
			if(entity.getCode()==0){
				commonEntity=entity;
				Message message=new Message();
				message.what=100;
				message.obj=entity.getMsg();
				handler.sendMessage(message);
			}else{
				Message message=new Message();
				message.what=101;
				message.obj="获取数据失败！";
				handler.sendMessage(message);
			}
		}
	}
}
