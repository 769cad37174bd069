/*
 * Dialog-sized single-line text entry used for the medication name, dose or care notes. The "type"
 * extra picks the title ("1" and "2" get their own text; any other value keeps the layout's
 * default). On confirm, the text and the same type go back to the caller with result 0, and back
 * returns 100.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

public class AddinfoActivity extends Activity implements View.OnClickListener {
	private EditText edittext;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addinfo);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ViewGroup.LayoutParams parms = this.getWindow().getAttributes();
		parms.width = (dm.widthPixels / 10) * 9;
		this.getWindow().setAttributes((WindowManager.LayoutParams) parms);
		this.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
		findViewById(R.id.add_btn).setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);

		type = getIntent().getStringExtra("type");
		TextView textview = (TextView) findViewById(R.id.title_addinfo);
		edittext = (EditText) findViewById(R.id.edittext);

		if ((type != null) && (type.equals("1"))) {
			textview.setText("服用剂量");
		} else if ((type != null) && (type.equals("2"))) {
			textview.setText("注意事项");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			Intent intent = new Intent();
			setResult(100, intent);
			finish();
			break;
		case R.id.add_btn:
			// Echoing the type lets the caller route the text to the right field from one shared
			// result code. The text is returned as typed, even when empty.
			Intent intent_add = new Intent();
			intent_add.putExtra("name", edittext.getText().toString());
			intent_add.putExtra("type", type);
			setResult(0, intent_add);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Checking a repeat count of 0 acts only on the first back event of a press; held-key
		// repeats don't set the result again.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			Intent intent = new Intent();
			setResult(100, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
