/*
 * Reruns the application's onCreate under each value of the saved push switch and checks what it
 * handed to the JPushInterface static fields and what it wrote back to preferences.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;

import com.zenvabex.config.AllSatecation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;

/** The push settings that the application makes at start: first start, on ("kai") and off ("guan"). */
public class PushSettingsTest extends JobTest {

	private static final Set<Integer> WEEK = new HashSet<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5, 6));

	/**
	 * Stores the switch with commit() before onCreate so the rerun reads the new value.
	 */
	private static void restart(String state) {
		prefs().edit().putString("tuisongkaiguan", state).commit();
		((AllSatecation) app()).onCreate();
	}

	private static void assertPush(Set<Integer> days, int end, int shown, String state) {
		assertEquals(days, JPushInterface.pushDays);
		assertEquals(0, JPushInterface.pushStartHour);
		assertEquals(end, JPushInterface.pushEndHour);
		assertEquals(shown, JPushInterface.latestNotificationNumber);
		assertEquals(state, prefs().getString("tuisongkaiguan", null));
	}

	@Test
	public void firstStartOnAndOff() throws Exception {
		// the start of this test was a first start
		assertPush(WEEK, 23, 1, "kai");
		assertEquals(R.layout.customer_notitfication_layout, JPushInterface.builder.layout);
		assertEquals(R.drawable.icon_customer_120x120, JPushInterface.builder.statusBarDrawable);

		// Off clears the days and sets end hour 0; on, after a restart, allows 10 shown
		// notifications against 1 after a first start.
		restart("guan");
		assertPush(new HashSet<Integer>(), 0, 1, "guan");
		restart("kai");
		assertPush(WEEK, 23, 10, "kai");
	}
}
