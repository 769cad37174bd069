/*
 * Pages through the cookbook images passed in the "images" extra, using a CookFragmentAdapter and
 * a CirclePageIndicator bound to the same ViewPager. The pager, adapter and indicator fields are
 * inherited from BaseSampleActivity and assigned here.
 */
package com.zenvabex.meimengeu;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenvabex.meimeng.adpater.CookFragmentAdapter;
import com.garvavia.core.datedeal.bean.WeekCookbookImage;
import com.garvavia.core.opensorce.viewpager.CirclePageIndicator;

import java.util.ArrayList;

public class CookPhotosActiviy extends BaseSampleActivity implements View.OnClickListener {
	private ArrayList<WeekCookbookImage> listimg = new ArrayList<WeekCookbookImage>();
	private TextView pageText, countText, imageText;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_underlines);
		listimg = getIntent().getParcelableArrayListExtra("images");
		pageText = (TextView) findViewById(R.id.text_page);
		// The page label starts at 1 because the pager opens on its first item. Both the adapter
		// and the indicator receive this label.
		pageText.setText("1");
		countText = (TextView) findViewById(R.id.text_count);
		imageText = (TextView) findViewById(R.id.image_name);
		findViewById(R.id.back).setOnClickListener(this);
		// The download button from this layout is hidden on this screen but keeps its space.
		findViewById(R.id.download).setVisibility(View.INVISIBLE);
		mAdapter = new CookFragmentAdapter(getSupportFragmentManager(), pageText,
				countText, imageText, listimg);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager,pageText);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
