/*
 * Pager page that downloads one growth-record image off the main thread and shows it sized to the
 * screen. newInstance stores the trimmed URL, and onCreateView restores it from the "url" key
 * after recreation. onCreateView then caps the ImageView at the screen size, shows a progress bar
 * and starts DownloadFileTask. The task's callbacks hide the bar and set the bitmap.
 */
package com.zenvabex.meimeng.adpater;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvabex.meimengeu.R;
import com.zenvabex.untils.ImageLoader2bg;

public final class GrowthRecordFragment extends Fragment {

    private String imageName;
    
    private String mContent;

    public static GrowthRecordFragment newInstance(String url,TextView imageNameText) {
        
    	GrowthRecordFragment fragment = new GrowthRecordFragment();
        fragment.mContent = url.trim();
        return fragment;
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	
        View view = inflater.inflate(R.layout.xxshipuimage, container, false);//加载view依赖，容器（viewgroup）
        // The URL is restored here rather than in onCreate, so a recreated fragment has a null
        // mContent until this runs.
        if (savedInstanceState != null) {
            mContent = savedInstanceState.getString("url");
        }
        ImageView img = (ImageView) view.findViewById(R.id.shipu_image);
        //拿到屏幕的宽度，高度；
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Caps the image at the display size in pixels, for example 1080 by 1920 on such a screen.
        img.setMaxWidth(dm.widthPixels);
        img.setMaxHeight(dm.heightPixels);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        DownloadFileTask task = new DownloadFileTask(img,progressBar);
        task.execute(mContent);
        
        TextView imageNameText = (TextView) view.findViewById(R.id.image_name);
        imageNameText.setText(imageName);//设置图片名字
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", mContent);
    }
   
    /**
     * Takes the URL as its single parameter, reports one progress value and yields the bitmap.
     */
    class DownloadFileTask extends AsyncTask<String, Integer, Bitmap>{
    	
    	private ImageView imageView;
    	private ProgressBar progressBar;

		public DownloadFileTask(ImageView img, ProgressBar progressBar) {
			this.imageView = img;
			this.progressBar = progressBar;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			ImageLoader2bg imageLoader = new ImageLoader2bg(getActivity());
			// Runs on a worker thread, creating the loader here with the activity as context.
			Bitmap bitmap =  imageLoader.getBitmap(params[0]);
			// Progress is published only after the bitmap is fetched. The bar therefore jumps
			// straight to 100 and is hidden at once in onProgressUpdate on the main thread.
			publishProgress(100);
			return bitmap;
		}
		
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			progressBar.setProgress(values[0]);
			progressBar.setVisibility(View.GONE);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Runs on the main thread after doInBackground finishes; a null result clears the
			// image.
			imageView.setImageBitmap(result);
		}
    }
}
