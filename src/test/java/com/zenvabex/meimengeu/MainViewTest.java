/*
 * Logs in, opens the main screen and waits for its first badge to show. It then checks the user's
 * name, the nine badge texts, the feed rows, and what a click starts for a feed row, the first
 * entry and each side-menu item. Badges are read from the entry_count view inside each child of
 * the entries container: the first eight are entries and the ninth is the honour. The second test
 * lowers counts through the activity's own setNoReadMsgCount, clearNoReadMsgCount and
 * clearHonorMsg and reads the badges back.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;

/** The main screen: feed and badges from the server, its item, entries and side menu, a badge dropping when read. */
public class MainViewTest extends JobTest {

	private static TextView badge(MainViewActivity main, int i) {
		return (TextView) ((ViewGroup) main.findViewById(R.id.entries)).getChildAt(i).findViewById(R.id.entry_count);
	}

	/** Shown badge texts of the eight entries and the honour, "" for a hidden one. */
	private static String[] badges(MainViewActivity main) {
		String[] all = new String[9];
		for (int i = 0; i < 9; i++) {
			// A hidden badge reads as "" whatever text it still holds, so a count hidden at zero
			// compares as empty.
			all[i] = badge(main, i).getVisibility() == View.VISIBLE ? badge(main, i).getText().toString() : "";
		}
		return all;
	}

	private static MainViewActivity main() throws Exception {
		MainViewActivity main = open(MainViewActivity.class, login());
		// The counts arrive after server replies, so the first badge turning visible marks them as
		// loaded.
		await(() -> badge(main, 0).getVisibility() == View.VISIBLE);
		return main;
	}

	@Test
	public void feedBadgesItemEntriesAndSideMenu() throws Exception {
		MainViewActivity main = main();
		assertEquals("李小明", text(main, R.id.name_text));
		// notices = types 1, 2, 8, 9, 10; weekly reports = 5 and 13
		assertArrayEquals(new String[] {"9", "1", "2", "2", "2", "1", "1", "1", "1"}, badges(main));

		ListView feed = (ListView) main.findViewById(R.id.listview);
		assertEquals(28, feed.getCount());	// 26 messages of ten days, header and footer
		assertEquals("明天请带一个空纸盒参加手工课。", ((Map<?, ?>) feed.getItemAtPosition(1)).get("content"));
		// Position 1 is the first message, since position 0 is the header.
		shadowOf(feed).performItemClick(1);	// an unread class notice (type 8)
		Intent item = nextStarted();
		assertEquals(ChildActivity.class.getName(), item.getComponent().getClassName());
		assertEquals("801", item.getStringExtra("id"));
		ChildActivity child = open(ChildActivity.class, item);
		assertEquals("明天请带一个空纸盒参加手工课。", text(child, R.id.textcontent));
		// Reading the unread notice lowers the first badge from 9 to 8, and 8 is the count then
		// handed to the notices screen.
		await(() -> "8".equals(badge(main, 0).getText().toString()));

		((ViewGroup) main.findViewById(R.id.entries)).getChildAt(0).performClick();
		Intent notices = nextStarted();
		assertEquals(NoticeActivity.class.getName(), notices.getComponent().getClassName());
		assertEquals(8, notices.getIntExtra("count", -1));

		main.findViewById(R.id.menu_btn).performClick();
		assertTrue(main.mSlidingMenu.isMenuShowing());
		ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.expand_tree_view);
		Class<?>[] screens = {GrowthRecordActivity.class, LiveActivity.class, MedicaCommActiviy.class, SettingActivity.class};
		// Menu rows 1 to 4 start the four screens in the order of screens; row 0 starts nothing
		// and closes the menu.
		for (int i = 1; i <= 4; i++) {
			shadowOf(menu).performItemClick(i);
			assertEquals(screens[i - 1].getName(), nextStarted().getComponent().getClassName());
		}
		shadowOf(menu).performItemClick(0);
		assertFalse(main.mSlidingMenu.isMenuShowing());
	}

	@Test
	public void badgeCountsDropToZeroAndNoFurther() throws Exception {
		MainViewActivity main = main();
		main.setNoReadMsgCount(7);	// the one medication reminder read
		// A second call once the count is at zero leaves it at 0 with the badge hidden, as the two
		// checks below show.
		main.setNoReadMsgCount(7);
		assertEquals("", badges(main)[7]);
		assertEquals("0", badge(main, 7).getText().toString());
		// Entry 2 and the honour badge are emptied, while the other badges keep their counts.
		main.clearNoReadMsgCount(2);
		main.clearHonorMsg();
		assertArrayEquals(new String[] {"9", "1", "", "2", "2", "1", "1", "", ""}, badges(main));
	}
}
