/*
 * Activity base class that shares one static listener list across all instances and notifies every
 * registered BackPressHandler on each onResume and onPause.
 */
package com.zenvabex.meimengeu;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

public class BaseActivity extends FragmentActivity{

    /**
     * 按键监听器集合
     */
    public static ArrayList<BackPressHandler>mListeners= new ArrayList<BackPressHandler>( );
	@Override
	protected void onResume() {
		super.onResume();
		  // Listeners run in the order they were registered.
		  if (mListeners.size() > 0) {
	            for (BackPressHandler listener : mListeners) {
	            	listener.activityOnResume();
	            }
	        } 
	}
	@Override
	protected void onPause() {
		super.onPause();
		 if (mListeners.size() > 0) {
	            for (BackPressHandler listener : mListeners) {
	            	listener.activityOnPause();
	            }
	        } 
	}
	public interface BackPressHandler {
		void activityOnResume();

		void activityOnPause();
	}
}
