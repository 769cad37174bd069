/*
 * Lets a parent rate on one to five stars, type a comment and an expectation, and submit them as a
 * monthly review. The five star images toggle as a row, and the int fields one through five record
 * which stars are filled. On submit, the filled stars become a count. The count and texts go out
 * with the stored username and teacher id as a GET request on a worker thread. The handler then
 * takes the result back on the UI thread, dismisses the progress dialog and either closes the
 * screen or shows a message.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvabex.untils.HttpHelper;
import com.zenvabex.untils.StringUtil;
import com.zenvabex.untils.URLWrapper;
import com.garvavia.core.datedeal.config.DateDealConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentsCommentActivity extends Activity implements View.OnClickListener {
	private ImageView jiaxingxing01, jiaxingxing02, jiaxingxing03, jiaxingxing04, jiaxingxing05;
   private EditText edit_comment,edit_expect;
   private String comment,expect;
   private  ProgressDialog progressDialog;
   private int sum;
	/**
	 * Each of one through five is 0 when its star is empty and 2 when filled. The click cases keep
	 * the filled stars contiguous from star 1, which is what the submit count relies on.
	 */
	private int one = 0;
	private int two = 0;
	private int three = 0;
	private int four = 0;
	private int five = 0;
	/**
	 * Created with the activity on the UI thread, so messages posted from the request thread are
	 * handled where the dialog and toasts can be touched.
	 */
	private Handler handler=new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The message object is the raw response body. Only code 0 together with msg "success"
			// counts as success and closes the screen; any other reply shows the server's msg text
			// and stays open.
			case 100:
				progressDialog.dismiss();
				try {
					JSONObject obj = new JSONObject((String)msg.obj);
					int code = obj.getInt("code");
					String status = obj.getString("msg");
					if (code==0&&status.equals("success")) {
						Toast.makeText(ParentsCommentActivity.this,"月评成功", Toast.LENGTH_LONG).show();
						finish();
					}else{
						Toast.makeText(ParentsCommentActivity.this,status, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
				
					// A body that is not JSON, or lacks code or msg, ends here and gets the same
					// toast as an empty reply.
					e.printStackTrace();
					Toast.makeText(ParentsCommentActivity.this,"网络异常请稍候再试", Toast.LENGTH_LONG).show();
				}
				break;
			// Posted when the request returned an empty string.
			case 101:
				progressDialog.dismiss();
				Toast.makeText(ParentsCommentActivity.this,"网络异常请稍候再试", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jiazhangyueping);
		findview();
	}

	/**
	 * Wires the back button, the five stars and the send button to onClick; the two text fields
	 * are only read when send is tapped.
	 */
	private void findview() {
		ImageButton ing_btn = (ImageButton) findViewById(R.id.back_yueping);
		jiaxingxing01 = (ImageView) findViewById(R.id.jiaxingxing01);
		jiaxingxing02 = (ImageView) findViewById(R.id.jiaxingxing02);
		jiaxingxing03 = (ImageView) findViewById(R.id.jiaxingxing03);
		jiaxingxing04 = (ImageView) findViewById(R.id.jiaxingxing04);
		jiaxingxing05 = (ImageView) findViewById(R.id.jiaxingxing05);
		ing_btn.setOnClickListener(this);
		jiaxingxing01.setOnClickListener(this);
		jiaxingxing02.setOnClickListener(this);
		jiaxingxing03.setOnClickListener(this);
		jiaxingxing04.setOnClickListener(this);
		jiaxingxing05.setOnClickListener(this);
		ImageButton button_fasong=(ImageButton) findViewById(R.id.fasongyuepingok);
		button_fasong.setOnClickListener(this);
		edit_comment=(EditText) findViewById(R.id.comment);
		edit_expect=(EditText) findViewById(R.id.expect);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_yueping:
			finish();
			break;
		// Tapping an empty star 1 fills only star 1; tapping it when filled clears all five.
		case R.id.jiaxingxing01:
			if (one == 0) {
				jiaxingxing01.setBackgroundResource(R.drawable.yuepingokxing);
				one = 2;
			} else {
				jiaxingxing01.setBackgroundResource(R.drawable.yuepingnoxing);
				one = 0;
				jiaxingxing02.setBackgroundResource(R.drawable.yuepingnoxing);
				two = 0;
				jiaxingxing03.setBackgroundResource(R.drawable.yuepingnoxing);
				three = 0;
				jiaxingxing04.setBackgroundResource(R.drawable.yuepingnoxing);
				four = 0;
				jiaxingxing05.setBackgroundResource(R.drawable.yuepingnoxing);
				five = 0;
			}
			break;
		// An empty star 2 fills stars 1 and 2; a filled star 2 clears stars 2 to 5 and keeps star
		// 1, leaving a rating of 1.
		case R.id.jiaxingxing02:
			if (two == 0) {
				jiaxingxing01.setBackgroundResource(R.drawable.yuepingokxing);
				jiaxingxing02.setBackgroundResource(R.drawable.yuepingokxing);
				two = 2;
				one = 2;
			} else {
				jiaxingxing03.setBackgroundResource(R.drawable.yuepingnoxing);
				three = 0;
				jiaxingxing04.setBackgroundResource(R.drawable.yuepingnoxing);
				four = 0;
				jiaxingxing05.setBackgroundResource(R.drawable.yuepingnoxing);
				five = 0;
				jiaxingxing02.setBackgroundResource(R.drawable.yuepingnoxing);
				two = 0;
			}
			break;
		// Same pattern: empty fills stars 1 to 3, filled clears 3 to 5 and leaves 2.
		case R.id.jiaxingxing03:
			if (three == 0) {
				jiaxingxing01.setBackgroundResource(R.drawable.yuepingokxing);
				jiaxingxing02.setBackgroundResource(R.drawable.yuepingokxing);
				two = 2;
				one = 2;
				jiaxingxing03.setBackgroundResource(R.drawable.yuepingokxing);
				three = 2;
			} else {
				jiaxingxing04.setBackgroundResource(R.drawable.yuepingnoxing);
				four = 0;
				jiaxingxing05.setBackgroundResource(R.drawable.yuepingnoxing);
				five = 0;
				jiaxingxing03.setBackgroundResource(R.drawable.yuepingnoxing);
				three = 0;
			}
			break;
		// Empty fills stars 1 to 4, filled clears 4 and 5 and leaves 3.
		case R.id.jiaxingxing04:
			if (four == 0) {
				jiaxingxing01.setBackgroundResource(R.drawable.yuepingokxing);
				jiaxingxing02.setBackgroundResource(R.drawable.yuepingokxing);
				two = 2;
				one = 2;
				jiaxingxing03.setBackgroundResource(R.drawable.yuepingokxing);
				three = 2;
				jiaxingxing04.setBackgroundResource(R.drawable.yuepingokxing);
				four = 2;
			} else {
				jiaxingxing05.setBackgroundResource(R.drawable.yuepingnoxing);
				five = 0;
				jiaxingxing04.setBackgroundResource(R.drawable.yuepingnoxing);
				four = 0;
			}
			break;
		// Empty fills all five; a filled star 5 clears all five, so the rating drops to 0 rather
		// than 4.
		case R.id.jiaxingxing05:
			if (five == 0) {
				jiaxingxing01.setBackgroundResource(R.drawable.yuepingokxing);
				jiaxingxing02.setBackgroundResource(R.drawable.yuepingokxing);
				two = 2;
				one = 2;
				jiaxingxing03.setBackgroundResource(R.drawable.yuepingokxing);
				three = 2;
				jiaxingxing04.setBackgroundResource(R.drawable.yuepingokxing);
				four = 2;
				jiaxingxing05.setBackgroundResource(R.drawable.yuepingokxing);
				five = 2;
			} else {
				jiaxingxing01.setBackgroundResource(R.drawable.yuepingnoxing);
				one = 0;
				jiaxingxing02.setBackgroundResource(R.drawable.yuepingnoxing);
				two = 0;
				jiaxingxing03.setBackgroundResource(R.drawable.yuepingnoxing);
				three = 0;
				jiaxingxing04.setBackgroundResource(R.drawable.yuepingnoxing);
				four = 0;
				jiaxingxing05.setBackgroundResource(R.drawable.yuepingnoxing);
				five = 0;
			}
			break;
		case  R.id.fasongyuepingok:
			comment=edit_comment.getText().toString();
			expect=edit_expect.getText().toString();
			// Counts filled stars from star 1 and stops at the first empty one. For example, one,
			// two and three at 2 with four at 0 gives 3, and no stars gives 0.
			sum=0;
			if (one > 0 && two > 0 && three > 0 && four > 0&& five > 0) {
				sum =  5;
			} else if (one > 0 && two > 0 && three > 0 && four > 0) {
				sum =  4;
			} else if (one > 0 && two > 0 && three > 0) {
				sum =  3;
			} else if (one > 0 && two > 0) {
				sum =  2;
			} else if (one > 0) {
				sum =  1;
			}
			// Teacher id and username come from the "MAIN" preferences, defaulting to empty
			// strings. They are copied into finals so the worker thread can capture them.
			SharedPreferences mySharedPreferences = getSharedPreferences("MAIN", MODE_PRIVATE);
			final String teacherid = mySharedPreferences.getString("teacherid", "");
			final String username = mySharedPreferences.getString("username", "");
			// Shown before the thread starts; the handler dismisses it on both the 100 and 101
			// paths.
			setProgressDialog("提示", "正在提交数据...");
			progressDialog.show();
			// The request runs off the UI thread; comment, expect and sum are read from the fields
			// when run executes.
			Thread thread=new Thread(){
				public void run() {
					super.run();
					URLWrapper url=new URLWrapper(DateDealConfig.Yueping);
					url.addParameter("username", username);
					url.addParameter("teacherid", teacherid);
					url.addParameter("comment", comment);
					url.addParameter("expect", expect);
					url.addParameter("starnum", sum+"");
					String  returnString=new HttpHelper().connectGet(url.getRequestURL());
					// An empty reply posts 101; any other body is posted as 100 with the body
					// attached for parsing.
					if (StringUtil.getInstance().isEmpty(returnString)) {
						handler.obtainMessage(101).sendToTarget();
					}else{
						 Message message=new Message();
						 message.what=100;
						 message.obj=returnString;
						 handler.sendMessage(message);
					}
				};
			};
			thread.start();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a fresh spinner dialog into the field on each call; the handler dismisses whichever
	 * dialog the field holds at that moment.
	 */
	private void setProgressDialog(String title, String message) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setTitle(title);
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}
	
	
}
