/*
 * Robolectric tests for the weekly menu. After a log-in against the test server, the menu screen
 * must list five days of meals. Its picture button must open a pager of two pictures with page and
 * count labels. A second test recreates the picture screen, as on a rotation, and checks that the
 * pictures still load. The helpers read a TextView's text and check whether a pager page's
 * shipu_image has a bitmap background.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The weekly menu: the week's meals from the server; its pictures, page by page. */
public class CookBookTest extends JobTest {

	@Test
	public void weeksMealsAndTheirPictures() throws Exception {
		login();
		// The "count" extra of 1 is passed as the menu's caller would; open then waits 600 ms for
		// the screen's requests.
		CookBookActivity menu = open(CookBookActivity.class, new Intent(app(), CookBookActivity.class).putExtra("count", 1));
		ListView list = menu.findViewById(R.id.listview);
		// One row per weekday; each row fills the four meal slots textview01 to textview04, and
		// row 4's fruit differs from row 0's.
		assertEquals(5, list.getAdapter().getCount());
		View monday = list.getAdapter().getView(0, null, list);
		assertEquals("牛奶、鸡蛋、小馒头", text(monday, R.id.textview01));
		assertEquals("米饭、番茄炒蛋、青菜豆腐汤", text(monday, R.id.textview02));
		assertEquals("南瓜粥、肉末花卷", text(monday, R.id.textview03));
		assertEquals("苹果", text(monday, R.id.textview04));
		assertEquals("梨", text(list.getAdapter().getView(4, null, list), R.id.textview04));

		menu.findViewById(R.id.benzhoushipu_img).performClick();
		// openNext builds whatever activity the click started, from its Intent; the cast fails if
		// that is not the picture screen.
		CookPhotosActiviy photos = (CookPhotosActiviy) openNext();
		ViewPager pager = photos.findViewById(R.id.pager);
		assertEquals("1", text(photos, R.id.text_page));
		assertEquals("2", text(photos, R.id.text_count));
		assertTrue(photos.findViewById(R.id.text_count).getWidth() > 0);	// shown, not only set
		// Pictures arrive from ImageLoader's pool threads, so the main looper is idled until both
		// pages have a BitmapDrawable background, which is how ImageLoader4bg shows them.
		await(() -> pager.getChildCount() == 2 && picture(pager, 0) && picture(pager, 1));
		assertTrue(shows(photos, "周一午餐"));
		assertTrue(shows(photos, "周三午餐"));
		// Turning the page must update text_page to the 1-based index.
		pager.setCurrentItem(1);
		assertEquals("2", text(photos, R.id.text_page));
	}

	@Test
	public void picturesKeptWhenTurned() throws Exception {
		login();
		open(CookBookActivity.class).findViewById(R.id.benzhoushipu_img).performClick();
		// recreate destroys the activity and rebuilds it from the same Intent, so the new views
		// must get their pictures again.
		CookPhotosActiviy photos = Robolectric.buildActivity(CookPhotosActiviy.class, nextStarted()).setup().recreate().get();
		ViewPager pager = photos.findViewById(R.id.pager);
		await(() -> pager.getChildCount() == 2 && picture(pager, 0) && picture(pager, 1));
		assertTrue(shows(photos, "周一午餐"));
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static boolean picture(ViewPager pager, int i) {
		// Checks the background, not the image, since that is where these pictures are expected.
		return pager.getChildAt(i).findViewById(R.id.shipu_image).getBackground() instanceof BitmapDrawable;
	}
}
