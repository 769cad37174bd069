/*
 * Shows one cookbook image and its name on a pager page. newInstance stores the trimmed URL and
 * the name, and onCreateView hands that URL to ImageLoader4bg along with the page's ImageView.
 * onSaveInstanceState writes both values into the bundle, and onCreate reads them back when the
 * system recreates the fragment.
 */
package com.zenvabex.meimeng.adpater;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvabex.meimengeu.R;
import com.zenvabex.untils.ImageLoader4bg;

public final class CookFragment extends Fragment {

    private static final String KEY_CONTENT = "TestFragment:Content";//给了一个key
    private static final String KEY_NAME = "TestFragment:Name";

    private String mContent = "";//给一个初始值
    
    private String imageName;

    /**
     * Fields are set directly rather than through arguments, so they survive recreation only
     * through the saved-state bundle. A null content throws on trim.
     */
    public static CookFragment newInstance(String content, String name,TextView imageNameText) {
        
    	CookFragment fragment = new CookFragment();
        fragment.mContent = content.trim();
        fragment.imageName = name;
        return fragment;
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        
        // Restores the content and name when the fragment is recreated by the system.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
            imageName = savedInstanceState.getString(KEY_NAME);
        }
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	
        View view = inflater.inflate(R.layout.xxshipuimage, container, false);//加载view依赖，容器（viewgroup）
        
        ImageView img = (ImageView) view.findViewById(R.id.shipu_image);
        
        // A new loader, using the activity as context, is made each time the view is created.
        ImageLoader4bg imageLoader = new ImageLoader4bg(getActivity());
		imageLoader.DisplayImage(mContent, img);
        
        TextView imageNameText = (TextView) view.findViewById(R.id.image_name);
        imageNameText.setText(imageName);
        return view;
    }

    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
        outState.putString(KEY_NAME, imageName);
    }
}
