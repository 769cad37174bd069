/*
 * Pager adapter that builds one CookFragment per WeekCookbookImage, passing in its URL and name.
 * It reports the page count both to the pager and to the countText view.
 */
package com.zenvabex.meimeng.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.zenvabex.meimengeu.R;
import com.garvavia.core.datedeal.bean.WeekCookbookImage;
import com.garvavia.core.opensorce.viewpager.IconPagerAdapter;

import java.util.ArrayList;

public class CookFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    protected static final int[] ICONS = new int[] {
            R.drawable.perm_group_calendar,
            R.drawable.perm_group_camera,
            R.drawable.perm_group_device_alarms,
            R.drawable.perm_group_location
    };

    private int mCount ;
    private TextView countText;
    private ArrayList<WeekCookbookImage> listimg = new ArrayList<WeekCookbookImage>();
    private TextView imageName;
    
    public CookFragmentAdapter(FragmentManager fm,TextView text,TextView textcount,TextView imageText,ArrayList<WeekCookbookImage> listim) {
        super(fm);
        this.countText = textcount;
        this.imageName = imageText;
        listimg = listim;
        // The count is fixed at construction; if the list changes later, setCount must be called.
        mCount = listimg.size();
    }

    @Override
    public Fragment getItem(int position) {
        return CookFragment.newInstance(listimg.get(position).getImgurl(),listimg.get(position).getImgname(),imageName);
    }

    @Override
    public int getCount() {
    	// Each time the pager asks for the count, countText is also refreshed with it.
    	countText.setText(String.valueOf(mCount));
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getIconResId(int index) {
        // Icons repeat every four pages: index 5 gives 5 % 4 = 1, the camera icon.
        return ICONS[index % ICONS.length];
    }

    public void setCount(int count) {
        // Only values from 1 to 10 are accepted and others are ignored. The count must not exceed
        // the list size, or getItem throws on the missing index.
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
}
