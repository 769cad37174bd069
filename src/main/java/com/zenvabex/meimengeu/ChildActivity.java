/*
 * Shows one notice. onStart reads the notice id, type and flags from the launching Intent and sets
 * the heading from the type. It fills the time and body either from Intent extras or from a detail
 * request. Only type 10 shows the baoming button, after asking the server whether this user
 * already applied; clicking it posts an apply request and disables the button when the reply
 * status is "1". Unread notices are also reported as read, and on success MainViewActivity's
 * unread count is set to 0 if that instance exists.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvabex.untils.SharedPreferencesUtil;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ChildActivity extends Activity implements View.OnClickListener {

	/**
	 * Notice id from the Intent extra "id". It is set in onStart, which runs before any click can
	 * happen, so the baoming handler sends whatever value is current at click time.
	 */
	private String id;
	private ImageButton button,baoming;
	private TextView tiltle,texttime,textcontent;
	private String username;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.childnotice);
		// Username stored in shared preferences; it is sent with the apply, apply-status and read
		// requests.
		username = SharedPreferencesUtil.getInstance().getString("username");
		button = (ImageButton)findViewById(R.id.back);
		baoming = (ImageButton)findViewById(R.id.baoming);
		button.setOnClickListener(this);
		tiltle = (TextView)findViewById(R.id.text);
		texttime = (TextView)findViewById(R.id.texttime);
		textcontent = (TextView)findViewById(R.id.textcontent);
		// Posts username and id to apply.action. A reply whose data.status is "1" leaves the
		// button greyed and unclickable, so a second tap does nothing.
		baoming.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HttpUtils http = new HttpUtils();  
		        RequestParams params = new RequestParams();  
		        params.addQueryStringParameter("username",username);  
		        params.addQueryStringParameter("id",id);  
		          
		        http.send(HttpRequest.HttpMethod.POST,DateDealConfig.BASE_URL + "apply.action?",  
		                params,  
		                new RequestCallBack<String>() {  

		            @Override  
		            public void onSuccess(ResponseInfo<String> responseInfo) {  
		                try {
		                	JSONObject json = new JSONObject(responseInfo.result);
		                	JSONObject data = json.getJSONObject("data");
		                	// Only the string "1" counts as success. Any other status goes to the
		                	// same failure toast, and so do a missing data object or unparsable
		                	// JSON, which throw JSONException into the catch below.
		                	if(data.getString("status").equals("1")){
		                		Toast.makeText(ChildActivity.this, "活动报名成功！", Toast.LENGTH_SHORT).show();
		                		baoming.setBackgroundResource(R.drawable.title_bg_button_05);
		                		// Alpha 120 out of 255 draws the new background at roughly 47%
		                		// opacity to mark the button as used.
		                		baoming.getBackground().setAlpha(120);
		                		baoming.setClickable(false);
		                	}else{
		                		Toast.makeText(ChildActivity.this, "报名失败，请稍候重试！", Toast.LENGTH_SHORT).show();
		                	}
		                } catch (JSONException e) {
		    				e.printStackTrace();
		    				Toast.makeText(ChildActivity.this, "报名失败，请稍候重试！", Toast.LENGTH_SHORT).show();
		    			}
		            }
		            @Override  
		            public void onFailure(HttpException error, String msg) {
		            	Toast.makeText(ChildActivity.this, "报名失败，请稍候重试！", Toast.LENGTH_SHORT).show();
		            }  
		        }); 
				
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground, so the id is read again and each request
		// below is sent again each time.
		id = getIntent().getStringExtra("id");
		// A missing type defaults to 0, which falls to the default branch and hides baoming.
		final int type = getIntent().getIntExtra("type", 0);
		switch (type) {
		case 1:
			tiltle.setText("系统通知");
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			baoming.setVisibility(View.INVISIBLE);
			break;
		case 2:
			tiltle.setText("全园通知");
			baoming.setVisibility(View.INVISIBLE);
			break;
		case 8:
			tiltle.setText("本班通知");
			baoming.setVisibility(View.INVISIBLE);
			break;
		// Only this type queries applystatus.action. Status "1" shows baoming already in its used,
		// disabled look, and any other status shows it active with the baomingtitle background. On
		// a network failure or bad JSON, baoming's visibility is left unchanged.
		case 10:
			tiltle.setText("活动通知");
			HttpUtils http1 = new HttpUtils();  
	        RequestParams params1 = new RequestParams();  
	        params1.addQueryStringParameter("username",username);  
	        params1.addQueryStringParameter("id",id);  
	          
	        http1.send(HttpRequest.HttpMethod.POST,DateDealConfig.BASE_URL + "applystatus.action?",  
	                params1,  
	                new RequestCallBack<String>() {  

	            @Override  
	            public void onSuccess(ResponseInfo<String> responseInfo) {  
	                try {
	                	JSONObject json = new JSONObject(responseInfo.result);
	                	JSONObject data = json.getJSONObject("data");
	                	if(data.getString("status").equals("1")){
	                		baoming.setBackgroundResource(R.drawable.title_bg_button_05);
	                		baoming.setClickable(false);
	                		baoming.getBackground().setAlpha(120);
	                		baoming.setVisibility(View.VISIBLE);
	                	}else{
	                		baoming.setVisibility(View.VISIBLE);
	                		baoming.setBackgroundResource(R.drawable.baomingtitle);
	                	}
	                } catch (JSONException e) {
	    				e.printStackTrace();
	    			}
	            }
	            @Override  
	            public void onFailure(HttpException error, String msg) {
	            }  
	        }); 
			break;
		default:
			baoming.setVisibility(View.INVISIBLE);
			break;
		}
		// When the caller passes "intent" as true, the time and content come straight from extras.
		// Otherwise they are fetched from QUERY_NOTICE_DETIAL by type and msgid.
		if(getIntent().getBooleanExtra("intent", false)){
			texttime.setText(getIntent().getStringExtra("createTime"));
			textcontent.setText(getIntent().getStringExtra("content"));
		}else{
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();  
			params.addQueryStringParameter("type", String.valueOf(type));  
			params.addQueryStringParameter("msgid", id);  
			http.send(HttpRequest.HttpMethod.POST, DateDealConfig.QUERY_NOTICE_DETIAL,  
		              params,  
		              new RequestCallBack<String>() {  
						@Override  
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								 JSONObject jsonObject = new JSONObject(responseInfo.result);  
							     int code = jsonObject.getInt("code");  
							     String msg = jsonObject.getString("msg");
							     // The text is filled only when code is 0 and msg is exactly
							     // "success"; any other reply leaves the fields unchanged and
							     // shows no message.
							     if(code==0&&msg.equals("success")){
							    	JSONObject	 obj = jsonObject.getJSONObject("data");
							    	String content = obj.getString("content");
							    	String createtime = obj.getString("createtime");
									texttime.setText(createtime);
									textcontent.setText(content);
							     }
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					 @Override  
		             public void onFailure(HttpException error, String msg) {  
							Toast.makeText(ChildActivity.this, "网络异常请稍候再试", Toast.LENGTH_SHORT).show();
		             }  
		    });
			
		}
		// A missing isread extra defaults to MSG_READ, so the read report is sent only when the
		// caller marks the notice MSG_NOREAD.
		if(getIntent().getIntExtra("isread", DateDealConfig.MSG_READ)==DateDealConfig.MSG_NOREAD){
			HttpUtils http1 = new HttpUtils();  
	        RequestParams params1 = new RequestParams();  
	        params1.addQueryStringParameter("username",username);  
	        params1.addQueryStringParameter("msgid",id);
	        params1.addQueryStringParameter("msgtype",String.valueOf(type));
	          
	        http1.send(HttpRequest.HttpMethod.POST,DateDealConfig.BASE_URL + "readmsg.action?",  
	                params1,  
	                new RequestCallBack<String>() {  

	            @Override  
	            public void onSuccess(ResponseInfo<String> responseInfo) {  
	                // The static instance is checked for null before its unread count is reset to
	                // 0.
	                if(MainViewActivity.instance != null){
	                	MainViewActivity.instance.setNoReadMsgCount(0);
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
		// Only the back button uses this listener; baoming has its own anonymous listener.
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
