package com.zenvabex.meimengeu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.garvavia.core.datedeal.config.DateDealConfig;
import com.garvavia.core.datedeal.untils.HttpUntils;
import com.zenvabex.untils.SharedPreferencesUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 修改头像：选择图片，上传，保存新的头像地址
 */
public class EditPictureActivity extends Activity implements View.OnClickListener {
	private static final int PICK_IMAGE = 1;

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread and may show toasts and
	 * call finish.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				// A failed upload sends a null result. The JSONObject constructor then throws, and
				// the catch shows "上传失败".
				JSONObject obj = new JSONObject((String) msg.obj);
				if (obj.getInt("code") == 0) {
					Object data = obj.get("data");
					// The server may return data as an object holding profileimg or as the plain
					// address string. Both are stored the same way.
					String url = data instanceof JSONObject ? ((JSONObject) data).getString("profileimg") : data.toString();
					// Synchronous commit, so MainViewActivity.onResume reads the new address when
					// this screen closes.
					getSharedPreferences("MAIN", MODE_PRIVATE).edit().putString("profileimg", url).commit();
					Toast.makeText(EditPictureActivity.this, "头像修改成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(EditPictureActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				Toast.makeText(EditPictureActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_picture);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.pick).setOnClickListener(this);
		// Opens the picker only on first creation, not again when the activity is recreated with
		// saved state.
		if (savedInstanceState == null) {
			pickImage();
		}
	}

	private void pickImage() {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.pick:
			pickImage();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and results for other requests are ignored without any upload.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Toast.makeText(this, "正在上传头像...", Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				try {
					// Reads the whole picked image into memory before building the request.
					byte[] image = HttpUntils.readStream(getContentResolver().openInputStream(data.getData()));
					MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
					// Username and role come from the saved login, so they must have been stored
					// by saveUser first.
					reqEntity.addPart("username", new StringBody(SharedPreferencesUtil.getInstance().getString("username")));
					reqEntity.addPart("role", new StringBody(SharedPreferencesUtil.getInstance().getString("role")));
					reqEntity.addPart("profileimg", new ByteArrayBody(image, "profileimg.jpg"));
					HttpPost httpRequest = new HttpPost(DateDealConfig.GEREN_ZILIAO);
					httpRequest.setEntity(reqEntity);
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
					result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Always sent, even after an exception, so the user always gets a result toast.
				handler.obtainMessage(0, result).sendToTarget();
			}
		}).start();
	}
}
