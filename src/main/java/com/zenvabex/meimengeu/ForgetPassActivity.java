/*
 * Shows the forget layout in a window 80% of the screen width, centred horizontally, closed by its
 * back button.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.easemob.DefineUtil;

public class ForgetPassActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget);

		WindowManager.LayoutParams p = getWindow().getAttributes();
		// For example, a reported width of 1080 gives a window width of 864.
		p.width = (int) (DefineUtil.getWidth(this) * 0.8);
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ForgetPassActivity.this.finish();
			}
		});
	}

}
