/*
 * Shows the details of one medication entry passed in the launching intent, plus the student's
 * name and contact from shared preferences. Three slot images reflect each slot's status and the
 * intake time text. The right header action opens AddDrugActivity pre-filled with this drug's
 * details.
 */
package com.zenvabex.meimengeu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.untils.SharedPreferencesUtil;

public class PrescriptionsInfoActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.child);
		TextView titleView = (TextView) findViewById(R.id.activity_head_title);
		TextView rightView = (TextView) findViewById(R.id.activity_head_right);
		TextView dateView = (TextView) findViewById(R.id.drug_date);
		TextView nameView = (TextView) findViewById(R.id.drug_name);
		TextView amountView = (TextView) findViewById(R.id.drug_amount);
		TextView timeView = (TextView) findViewById(R.id.drug_time);
		TextView careView = (TextView) findViewById(R.id.drug_care);
		ImageView zaoView = (ImageView) findViewById(R.id.zao);
		ImageView zhongView = (ImageView) findViewById(R.id.zhong);
		ImageView wanView = (ImageView) findViewById(R.id.wan);
		TextView studentNameView = (TextView) findViewById(R.id.student_name);
		TextView studentContectView = (TextView) findViewById(R.id.student_contect);
		
		// Every shown value is a string extra of the launching intent.
		String drug_name = getIntent().getStringExtra("drug_name");
		String drug_amount = getIntent().getStringExtra("drug_amount");
		String drug_care = getIntent().getStringExtra("drug_care");
		String fuyaotime = getIntent().getStringExtra("fuyaotime");
		String evestatus = getIntent().getStringExtra("evestatus");
		String noonstatus = getIntent().getStringExtra("noonstatus");
		String moringstatus = getIntent().getStringExtra("moringstatus");
		String date = getIntent().getStringExtra("date");
		titleView.setText("服用详情");
		rightView.setText(" 再加一天 ");
		dateView.setText(date);
		timeView.setText(fuyaotime);
		careView.setText(drug_care);
		nameView.setText(drug_name);
		amountView.setText(drug_amount);
		studentNameView.setText(SharedPreferencesUtil.getInstance().getString("name"));
		studentContectView.setText(SharedPreferencesUtil.getInstance().getString("tel"));
		// Each slot image picks one of three drawables. A status of "1" picks the first; otherwise
		// the slot character 早, 中 or 晚 in fuyaotime picks the second, and its absence the third.
		// For example, fuyaotime "早晚" with all statuses "0" gives zao_07, zhong2_09 and wan1.
		if (moringstatus.equals("1")) {
			zaoView.setImageResource(R.drawable.zao1_07);
		} else {
			if (fuyaotime.contains("早")) {
				zaoView.setImageResource(R.drawable.zao_07);
			} else {
				zaoView.setImageResource(R.drawable.zao2_07);
			}
		}

		if (noonstatus.equals("1")) {
			zhongView.setImageResource(R.drawable.zhong1_09);
		} else {
			if (fuyaotime.contains("中")) {
				zhongView.setImageResource(R.drawable.zhong_09);
			} else {
				zhongView.setImageResource(R.drawable.zhong2_09);
			}
		}

		if (evestatus.equals("1")) {
			wanView.setImageResource(R.drawable.wan1_11);
		} else {
			if (fuyaotime.contains("晚")) {
				wanView.setImageResource(R.drawable.wan1);
			} else {
				wanView.setImageResource(R.drawable.wan2);
			}
		}

	}

	/**
	 * The back layout closes the screen. The right header starts AddDrugActivity with name, intake
	 * time, care and amount copied from this screen's intent; date and the three statuses are not
	 * passed.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_left_layout:
			finish();
			break;
		case R.id.activity_head_right:
			Intent intent = new Intent(this, AddDrugActivity.class);
			intent.putExtra("drug_name", getIntent().getStringExtra("drug_name"));
			intent.putExtra("fuyaotime", getIntent().getStringExtra("fuyaotime"));
			intent.putExtra("drug_care", getIntent().getStringExtra("drug_care"));
			intent.putExtra("drug_amount", getIntent().getStringExtra("drug_amount"));
			
			startActivity(intent);
		default:
			break;
		}
	}

	
}
