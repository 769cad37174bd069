/*
 * Shows the logged-in user's profile and opens editor screens for four text fields, the avatar and
 * the password. onCreate binds the four editable TextViews to fields, wires the click targets and
 * starts queryUserInfoByUserName, whose background thread posts the raw reply to the handler as
 * message 100 (empty reply) or 200 (reply text). The handler parses the JSON on the main thread
 * and fills the views. Edits come back through onActivityResult, which updates the matching view
 * and stores the value in the "MAIN" preferences, while onResume reloads the avatar from those
 * preferences every time the screen returns.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.zenvabex.untils.HttpUtil;
import com.zenvabex.untils.ImageLoader;
import com.zenvabex.untils.SharedPreferencesUtil;
import com.zenvabex.untils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends Activity implements View.OnClickListener {

	private TextView textView_address;

	private TextView textView_guominshi;

	private TextView textView_beizhu;

	private TextView textView_nickname;

	/**
	 * Created without a Looper argument in a field initializer, so it is bound to the main thread
	 * and may touch views; what 100 means the request produced nothing, and what 200 carries the
	 * reply string in obj.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				Toast.makeText(MyInfoActivity.this, "网络异常", Toast.LENGTH_SHORT)
						.show();
				break;
			case 200:

				String result = (String) msg.obj;

				try {
					JSONObject obj = new JSONObject(result);
					int code = obj.getInt("code");
					String state = obj.getString("msg");
					// Success needs both code 0 and msg exactly "success"; anything else shows the
					// msg text as a toast and leaves the views unchanged.
					if (code == 0 && state.equals("success")) {
						String data = obj.getString("data");
						JSONObject object = new JSONObject(data);

						// Every getString here runs before any setText, so a reply missing any one
						// key throws before a single view is changed.
						String nickname = object.getString("nickname");
						String name = object.getString("name");
						String parentname = object.getString("parentname");
						String tel = object.getString("tel");
						String address = object.getString("address");
						String guominshi = object.getString("guominshi");
						String remark = object.getString("remark");
						String jiayou = object.getString("totalflower");
						String guli = object.getString("totalsun");
						String zan = object.getString("totalpraise");

						// Only the four editable views are cached as fields; these read-only ones
						// are looked up afresh on each successful reply.
						TextView tV_totalsun = (TextView) findViewById(R.id.totalsun);
						tV_totalsun.setText(guli);
						TextView tV_totalpraise = (TextView) findViewById(R.id.totalpraise);
						tV_totalpraise.setText(zan);
						TextView tV_totalflower = (TextView) findViewById(R.id.totalflower);
						tV_totalflower.setText(jiayou);

						textView_address.setText(address);

						textView_guominshi.setText(guominshi);

						textView_nickname.setText(nickname);

						textView_beizhu.setText(remark);

						TextView textView_myinformation_name = (TextView) findViewById(R.id.myinformation_name);
						textView_myinformation_name.setText(name);

						TextView textView_myinformation_parentname = (TextView) findViewById(R.id.myinformation_parentname);
						textView_myinformation_parentname.setText(parentname);

						TextView textView_myinformation_tel = (TextView) findViewById(R.id.myinformation_tel);
						textView_myinformation_tel.setText(tel);

					} else {

						Toast.makeText(MyInfoActivity.this, state,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed reply is only logged, so the user sees no message and the screen
					// keeps its layout defaults.
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myinformation);
		findViewById(R.id.my_xiugaipassword).setOnClickListener(this);

		ImageButton back_btn = (ImageButton) findViewById(R.id.back_shipu);
		back_btn.setOnClickListener(this);

		// Kept as fields because onClick reads their text to prefill the editor and
		// onActivityResult writes the edited text back.
		textView_address = (TextView) findViewById(R.id.myinformation_address);
		textView_guominshi = (TextView) findViewById(R.id.myinformation_guominshi);
		textView_beizhu = (TextView) findViewById(R.id.myinformation_beizhu);
		textView_nickname = (TextView) findViewById(R.id.myinformatinon_nickname);

		findViewById(R.id.nickname_relayout).setOnClickListener(this);
		findViewById(R.id.remark_line).setOnClickListener(this);
		findViewById(R.id.guominshi_line).setOnClickListener(this);
		findViewById(R.id.homeadress_line).setOnClickListener(this);
		// Runs last, after the fields above are bound, because the handler writes into them when
		// the reply arrives.
		queryUserInfoByUserName();
	}

	/**
	 * 根据用户名查询详细信息
	 */
	private void queryUserInfoByUserName() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				// The stored username goes into the query string, and the request is sent as a
				// POST with null parameters.
				String action = DateDealConfig.BASE_URL + "getuserinfo.action?username="
						+ SharedPreferencesUtil.getInstance().getString(
								"username");
				String json = HttpUtil.getInstance()
						.sendPostRequest(action, null);

				// An empty reply, as judged by StringUtil, is treated as a network failure and
				// becomes message 100.
				if (StringUtil.getInstance().isEmpty(json)) {
					handler.sendEmptyMessage(100);
				} else {
					Message msg = Message.obtain();
					msg.obj = json;
					msg.what = 200;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_shipu:
			finish();
			break;

		// The avatar's listener is attached in onResume rather than onCreate, so this case is
		// reached once the activity has resumed.
		case R.id.myinformation_touxiang:
			Intent intent_re = new Intent(MyInfoActivity.this,
					EditPictureActivity.class);
			startActivity(intent_re);
			break;
		/**
		 * 进入修改昵称的页面
		 */
		case R.id.nickname_relayout:
			// All four edit cases use request code 0; the "type" extra (1 to 4) is what
			// onActivityResult reads back to choose which field to update.
			Intent intent_nickname = new Intent(MyInfoActivity.this,
					ModifyInfoActivity.class);
			intent_nickname.putExtra("content", textView_nickname.getText()
					.toString());
			intent_nickname.putExtra("type", 1);
			startActivityForResult(intent_nickname, 0);
			break;
		/**
		 * 进入修改家庭住址的页面
		 */
		case R.id.homeadress_line:
			Intent intent_homeadress = new Intent(MyInfoActivity.this,
					ModifyInfoActivity.class);
			intent_homeadress.putExtra("content", textView_address.getText()
					.toString());
			intent_homeadress.putExtra("type", 2);
			startActivityForResult(intent_homeadress, 0);
			break;
		/**
		 * 进入修改过敏史的页面
		 */
		case R.id.guominshi_line:
			Intent intent_guominsh = new Intent(MyInfoActivity.this,
					ModifyInfoActivity.class);
			intent_guominsh.putExtra("content", textView_guominshi.getText()
					.toString());
			intent_guominsh.putExtra("type", 3);
			startActivityForResult(intent_guominsh, 0);
			break;
		/**
		 * 进入修改备注的页面
		 */
		case R.id.remark_line:
			Intent intent_remark = new Intent(MyInfoActivity.this,
					ModifyInfoActivity.class);
			intent_remark.putExtra("content", textView_beizhu.getText()
					.toString());
			intent_remark.putExtra("type", 4);
			startActivityForResult(intent_remark, 0);
			break;
		/**
		 * 进入修改密码的页面
		 */
		case R.id.my_xiugaipassword:
			Intent intent = new Intent(MyInfoActivity.this,
					RevisePassActiviy.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a value stored under "profileimg" while another screen was on
		// top is shown on return.
		ImageView touxiang_img = (ImageView) findViewById(R.id.myinformation_touxiang);
		touxiang_img.setOnClickListener(this);

		SharedPreferences sharedPreferences = getSharedPreferences(
				"MAIN", Context.MODE_PRIVATE);
		String cameraurlpath = sharedPreferences.getString(
				"profileimg", null);
		ImageLoader loader = new ImageLoader(this);
		loader.DisplayImage(cameraurlpath, touxiang_img);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 0 with result code 103 is handled; any other result leaves the views and
		// preferences untouched.
		if (requestCode == 0 && resultCode == 103) {
			String name = data.getStringExtra("content");
			// A missing type defaults to 0, which falls to the default case and changes nothing.
			int type = data.getIntExtra("type", 0);

			SharedPreferences sharepreference = getSharedPreferences(
					"MAIN", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharepreference.edit();

			switch (type) {
			case 1:
				textView_nickname.setText(name);
				// The remove and the put are each committed synchronously, and the stored value
				// ends up as the new text.
				editor.remove("nickname").commit();
				editor.putString("nickname", name).commit();
				break;
			case 2:
				textView_address.setText(name);
				editor.remove("address").commit();
				editor.putString("address", name).commit();
				break;
			case 3:
				textView_guominshi.setText(name);
				editor.remove("guominshi").commit();
				editor.putString("guominshi", name).commit();
				break;
			case 4:
				textView_beizhu.setText(name);
				editor.remove("remark").commit();
				editor.putString("remark", name).commit();
				break;

			default:
				break;
			}
		}
	}
}
