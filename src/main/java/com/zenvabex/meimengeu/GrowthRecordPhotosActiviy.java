package com.zenvabex.meimengeu;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvavia.core.opensorce.viewpager.CirclePageIndicator;
import com.zenvabex.meimeng.adpater.GrowthRecordFragmentAdapter;
import com.zenvabex.untils.ImageLoader2bg;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 成长记录的图片浏览，可保存当前图片
 */
public class GrowthRecordPhotosActiviy extends BaseSampleActivity implements View.OnClickListener {
	private ArrayList<String> listimg = new ArrayList<String>();
	private TextView pageText, countText, imageText;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_underlines);
		// Replaces the empty list with the URLs from the "images" extra. Page indexes in mPager
		// map directly to this list.
		listimg = getIntent().getStringArrayListExtra("images");
		pageText = (TextView) findViewById(R.id.text_page);
		// Pages are shown 1-based. The indicator updates this label as pages change.
		pageText.setText("1");
		countText = (TextView) findViewById(R.id.text_count);
		imageText = (TextView) findViewById(R.id.image_name);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.download).setOnClickListener(this);
		mAdapter = new GrowthRecordFragmentAdapter(getSupportFragmentManager(), pageText,
				countText, imageText, listimg);
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager, pageText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.download:
			// Taken at click time, so the saved image is the page shown when the button was
			// pressed, even if the user swipes before it finishes.
			final String url = listimg.get(mPager.getCurrentItem());
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Stays as the failure text when no bitmap is returned or the write throws.
					String message = "保存失败";
					Bitmap bitmap = new ImageLoader2bg(GrowthRecordPhotosActiviy.this).getBitmap(url);
					if (bitmap != null) {
						try {
							File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
							dir.mkdirs();
							// The timestamp gives each save a new file name.
							File file = new File(dir, "growth_" + System.currentTimeMillis() + ".jpg");
							FileOutputStream out = new FileOutputStream(file);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
							out.close();
							message = "图片已保存到 " + file.getAbsolutePath();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					final String text = message;
					// Loading and writing run off the UI thread. The toast has to be posted back
					// to it.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(GrowthRecordPhotosActiviy.this, text, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}).start();
			break;
		}
	}
}
