/*
 * Builds every day's row through the list adapter and joins the course labels into one string,
 * days split by "|".
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** The weekly courses: each day's courses from the server. */
public class WeeklyCoursesTest extends JobTest {

	@Test
	public void eachDaysCoursesShown() throws Exception {
		login();
		WeeklyCoursesActivity courses = open(WeeklyCoursesActivity.class, new Intent(app(), WeeklyCoursesActivity.class).putExtra("count", 1));
		ListView list = courses.findViewById(R.id.listview);
		StringBuilder week = new StringBuilder();
		View reused = null;	// one row view, drawn again for each day
		for (int day = 0; day < list.getAdapter().getCount(); day++) {
			// Passing the previous row back in checks that the adapter replaces the old courses
			// rather than adding to them.
			reused = list.getAdapter().getView(day, reused, list);
			ViewGroup row = reused.findViewById(R.id.linearout_kecheng);
			for (int i = 0; i < row.getChildCount(); i++) {
				// Labels in a day are split by one space, with none after the last.
				week.append(((TextView) row.getChildAt(i)).getText()).append(i + 1 < row.getChildCount() ? " " : "");
			}
			week.append("|");
		}
		// Seven days: five with two courses each, then two with none.
		assertEquals("09:00-09:30:语言：小兔子乖乖 10:00-10:30:户外活动|09:00-09:30:数学：认识数字 10:00-10:30:音乐：两只老虎|"
				+ "09:00-09:30:美术：画太阳 10:00-10:30:体育：拍皮球|09:00-09:30:英语：Colors 10:00-10:30:科学：水的旅行|"
				+ "09:00-09:30:社会：我的家 10:00-10:30:自由游戏|||", week.toString());
	}
}
