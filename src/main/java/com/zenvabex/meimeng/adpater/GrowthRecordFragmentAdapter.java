/*
 * Pager adapter over a list of image URL strings that creates one GrowthRecordFragment per page.
 * It writes the page count into countText whenever the pager asks for it.
 */
package com.zenvabex.meimeng.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.zenvabex.meimengeu.R;
import com.garvavia.core.opensorce.viewpager.IconPagerAdapter;

import java.util.ArrayList;

public class GrowthRecordFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    protected static final int[] ICONS = new int[] {
            R.drawable.perm_group_calendar,
            R.drawable.perm_group_camera,
            R.drawable.perm_group_device_alarms,
            R.drawable.perm_group_location
    };

    private int mCount ;
    private TextView countText;
    private ArrayList<String> listimg = new ArrayList<String>();
    private TextView imageName;
    
    public GrowthRecordFragmentAdapter(FragmentManager fm,TextView text,TextView textcount,TextView imageText,ArrayList<String> listim) {
        super(fm);
        this.countText = textcount;
        this.imageName = imageText;
        listimg = listim;
        // The count is taken once from the list size; changes to the list later need setCount.
        mCount = listimg.size();
    }

    @Override
    public Fragment getItem(int position) {
        return GrowthRecordFragment.newInstance(listimg.get(position),imageName);
    }

    @Override
    public int getCount() {
    	// Side effect: every count query also updates countText.
    	countText.setText(String.valueOf(mCount));
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getIconResId(int index) {
        // Icons cycle every four pages; for example, index 4 gives 4 % 4 = 0, the calendar icon.
        return ICONS[index % ICONS.length];
    }

    public void setCount(int count) {
        // Counts outside 1 to 10 are ignored. A count above the list size would make getItem
        // throw.
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
}
