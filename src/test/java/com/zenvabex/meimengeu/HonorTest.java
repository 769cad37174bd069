/*
 * Checks that the honours screen lists three entries from the test server, each with a date and
 * its sun, praise and flower counts, dated 1, 8 and 15 days before today.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;

/** Honours: the user's honours with their sun, praise and flower counts. */
public class HonorTest extends JobTest {

	@Test
	public void honoursListedWithTheirCounts() throws Exception {
		login();
		HonorActivity honors = open(HonorActivity.class);
		ListView list = honors.findViewById(R.id.listview);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(LocalDate.now().minusDays(1) + " 2 1 3", row(list, 0));
		assertEquals(LocalDate.now().minusDays(8) + " 1 2 0", row(list, 1));
		assertEquals(LocalDate.now().minusDays(15) + " 0 1 1", row(list, 2));
	}

	/**
	 * Joins a new row's four TextViews with single spaces, giving a date followed by, for example,
	 * "2 1 3".
	 */
	static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		StringBuilder s = new StringBuilder();
		for (int id : new int[] {R.id.date_text, R.id.sun_text, R.id.praise_text, R.id.flower_text}) {
			s.append(s.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
		}
		return s.toString();
	}
}
