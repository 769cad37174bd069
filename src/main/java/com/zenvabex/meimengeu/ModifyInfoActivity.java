/*
 * Edits one profile field chosen by the "type" extra: the nickname and emergency contact use
 * editText, and the address and allergy history use contentView. On save, unchanged text only
 * shows a toast and finishes, while changed text goes to modifyInfo. modifyInfo posts a multipart
 * request on a new thread and reports through the handler, with message 100 carrying the response
 * body or 101 on any failure. A body with code 0 and msg "success" sends the new text back with
 * result code 103 and closes the screen.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.untils.SharedPreferencesUtil;
import com.zenvabex.untils.StringUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyInfoActivity extends Activity implements View.OnClickListener{
	
	private int type;		//1：昵称 2：家庭住址 3：过敏史 4：紧急联系人
	/**
	 * The starting value for each type, compared on save so that unchanged text skips the request.
	 */
	private String oldNickName, oldAddress, oldConstant, oldHistory;
	/**
	 * editText serves types 1 and 4, and contentView serves types 2 and 3.
	 */
	private EditText contentView, editText;
	
	private Handler handler = new Handler(){
		// Message 100 carries the raw response text. Anything but code 0 with msg "success" shows
		// the server's msg, and a body that is not JSON is only logged.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				try{
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					int code = jsonObject.getInt("code");
					String result_msg = jsonObject.getString("msg");
					if (code == 0 && result_msg.equals("success")) {
						Intent data = new Intent(ModifyInfoActivity.this, MyInfoActivity.class);
						data.putExtra("type", type);
						// The content returned to the caller is read from the same view that was
						// sent.
						if (type == 1 || type == 4) {
							data.putExtra("content", editText.getText().toString());
						}else {
							data.putExtra("content", contentView.getText().toString());
						}
						ModifyInfoActivity.this.setResult(103, data);
						finish();
					} else {
						Toast.makeText(ModifyInfoActivity.this, result_msg, Toast.LENGTH_LONG).show();
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 101:
				Toast.makeText(ModifyInfoActivity.this, "网络异常请稍候再试", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify);
		editText = (EditText)findViewById(R.id.nickname);
		contentView = (EditText)findViewById(R.id.content);
		Intent intent = getIntent();
		TextView titleView = (TextView)findViewById(R.id.activity_head_title);
		// With no type extra, type is 0: no case matches, and save does nothing.
		type = intent.getIntExtra("type", 0);
		switch (type) {
			case 1:
				titleView.setText("昵称");
				oldNickName = intent.getStringExtra("content");
				editText.setText(oldNickName);
				// Types 1 and 4 hide contentView and show editText; types 2 and 3 keep the
				// layout's visibility.
				contentView.setVisibility(View.GONE);
				editText.setVisibility(View.VISIBLE);
				editText.setHint("请输入新昵称");
				break;
			case 2:
				titleView.setText("家庭住址");
				oldAddress = intent.getStringExtra("content");
				contentView.setText(oldAddress);
				contentView.setHint("请输入家庭住址");
				break;
			case 3:
				titleView.setText("过敏史");
				oldHistory = intent.getStringExtra("content");
				contentView.setText(oldHistory);
				contentView.setHint("请输入过敏史");
				break;
			case 4:
				titleView.setText("紧急联系人");
				oldConstant = intent.getStringExtra("content");
				editText.setText(oldConstant);
				contentView.setVisibility(View.GONE);
				editText.setVisibility(View.VISIBLE);
				editText.setHint("请输入紧急联系人电话");
				break;
			default:
				break;
		}
		TextView right = (TextView)findViewById(R.id.activity_head_right);
		right.setText("保存");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_left_layout:
			finish();
			break;
		case R.id.activity_head_right:
			switch (type) {
			case 1:
				// Same text as before: report success and close without a request.
				if (editText.getText().toString().equals(oldNickName)) {
					Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					// Nicknames over 8 characters are refused; a 9-character name only gets a
					// toast. length() counts UTF-16 units.
					if(editText.getText().toString().length() > 8){
						Toast.makeText(this, "昵称不能超过8个字！", Toast.LENGTH_SHORT).show();
					}else {
						modifyInfo("nickname", editText.getText().toString());
					}
				}
				break;
			case 2:
				if (contentView.getText().toString().equals(oldAddress)) {
					Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					modifyInfo("address", contentView.getText().toString());
				}
				break;
			case 3:
				if (contentView.getText().toString().equals(oldHistory)) {
					Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					// Each type maps to its server field name: nickname, address, guominshi or
					// remark.
					modifyInfo("guominshi", contentView.getText().toString());
				}
				break;
			case 4:
				if (editText.getText().toString().equals(oldConstant)) {
					Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					modifyInfo("remark", editText.getText().toString());
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * field becomes the form part name and content its value; the request runs off the UI thread
	 * and replies only through the handler.
	 */
	private void modifyInfo(final String field, final String content){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = DateDealConfig.BASE_URL + "updateuserinfo.action?isParse=false";  
				HttpPost httpRequest = new HttpPost(url); 
				try {  
	                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);  
	                // Username comes from stored preferences and role is fixed at "0"; only the
	                // edited value is given an explicit UTF-8 charset.
	                reqEntity.addPart("username", new StringBody(SharedPreferencesUtil.getInstance().getString("username")));  
	                reqEntity.addPart("role", new StringBody("0"));  
	                reqEntity.addPart(field, new StringBody(content, java.nio.charset.Charset.forName("UTF-8"))); 
	                httpRequest.setEntity(reqEntity);  
	                HttpResponse httpResponse=new DefaultHttpClient().execute(httpRequest);  
	                // Any status other than 200, or an empty body, is reported as 101; otherwise
	                // the body goes to 100 unparsed.
	                if(httpResponse.getStatusLine().getStatusCode()==200){  
	                    String strResult=EntityUtils.toString(httpResponse.getEntity(),"UTF-8");  
	                    if (StringUtil.getInstance().isEmpty(strResult)) {
							handler.obtainMessage(101).sendToTarget();
						}else {
							Message message = new Message();
							message.what = 100;
							message.obj = strResult;
							handler.sendMessage(message);
						}
	                } else {
	                    handler.obtainMessage(101).sendToTarget();
	                }
	            } catch (IOException e) {  
	                e.printStackTrace();  
	                handler.obtainMessage(101).sendToTarget();
	            }  
			}
		}).start();
	}

}
