/*
 * Robolectric tests for the growth record: entries from the test server in an XListView, and
 * switching between all entries and the user's own. They also cover praising and taking praise
 * back, comments on a detail screen, and the picture and video viewers. The helpers read rows
 * through the list's adapter, where two positions are not entries and the header comes first, so
 * entry i sits at adapter position i + 1. Each test logs in first and uses await, because replies
 * and pictures arrive from background threads.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garvavia.core.datedeal.bean.PhotoWallEntity;
import com.garvavia.core.opensorce.mylistview.XListView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The growth record: entries, own/class view, praise, comments and pictures. */
public class GrowthRecordTest extends JobTest {

	/** The screen's list adapter, as the list shows it: header row first. */
	private static ListAdapter list(Activity screen, int id) {
		return ((XListView) screen.findViewById(id)).getAdapter();
	}

	/** The row of entry i (from 0) as the growth record's list draws it. */
	private static View row(GrowthRecordActivity g, int i) {
		// Builds a new row with no convert view, so each call shows the adapter's data at that
		// moment rather than a row already drawn.
		return list(g, R.id.moving_content_list).getView(i + 1, null, g.findViewById(R.id.moving_content_list));
	}

	private static String[] titles(GrowthRecordActivity g) {
		// Two adapter positions are not entries, so a count of 6 means four entries; a count below
		// 2 gives an empty array instead of a negative size.
		int n = list(g, R.id.moving_content_list).getCount() - 2;
		String[] t = new String[Math.max(n, 0)];
		for (int i = 0; i < t.length; i++) {
			t[i] = ((TextView) row(g, i).findViewById(R.id.tiltle)).getText().toString();
		}
		return t;
	}

	private static String rowText(GrowthRecordActivity g, int i, int id) {
		return ((TextView) row(g, i).findViewById(id)).getText().toString();
	}

	private static int zanIcon(GrowthRecordActivity g, int i) {
		// Robolectric records the resource a drawable was made from, so the icon can be compared
		// with R.drawable ids.
		return shadowOf(row(g, i).findViewById(R.id.zan_btn).getBackground()).getCreatedFromResId();
	}

	@Test
	public void entriesOwnViewAndPraise() throws Exception {
		login();
		GrowthRecordActivity g = open(GrowthRecordActivity.class);
		// All entries number four; the look_who toggle then shows the user's own three, in the
		// same order.
		await(() -> titles(g).length == 4);
		assertArrayEquals(new String[] {"春游去公园", "美术课作品", "早操表演", "生日会"}, titles(g));
		g.findViewById(R.id.look_who).performClick();
		await(() -> titles(g).length == 3);
		assertArrayEquals(new String[] {"春游去公园", "早操表演", "生日会"}, titles(g));
		// The first own entry's two labels sit in btn01 and btn02.
		assertEquals("健康 科学", rowText(g, 0, R.id.btn01) + " " + rowText(g, 0, R.id.btn02));

		// Before the click, entry 0 shows one praise and the zan_03 icon; after it, the count is 2
		// and the icon is zan.
		assertEquals("1", rowText(g, 0, R.id.zantext));
		assertEquals(R.drawable.zan_03, zanIcon(g, 0));
		row(g, 0).findViewById(R.id.zan_btn).performClick();
		await(() -> rowText(g, 0, R.id.zantext).equals("2"));
		assertEquals(R.drawable.zan, zanIcon(g, 0));
		// A new screen loads again from the server, so the praise must have been stored there and
		// not only drawn.
		GrowthRecordActivity again = open(GrowthRecordActivity.class);
		await(() -> titles(again).length == 4);
		assertEquals("2", rowText(again, 0, R.id.zantext));
		assertEquals(R.drawable.zan, zanIcon(again, 0));

		// Entry 3 starts at 1, and the click takes the praise back: the count drops to 0 with the
		// zan_03 icon, and that still holds after another reload.
		row(again, 3).findViewById(R.id.zan_btn).performClick();
		await(() -> rowText(again, 3, R.id.zantext).equals("0"));
		assertEquals(R.drawable.zan_03, zanIcon(again, 3));
		GrowthRecordActivity third = open(GrowthRecordActivity.class);
		await(() -> titles(third).length == 4);
		assertEquals("0", rowText(third, 3, R.id.zantext));
	}

	@Test
	public void listDrawnAndScrolledBeforeRepliesArrive() throws Exception {
		login();
		GrowthRecordActivity g = open(GrowthRecordActivity.class);
		await(() -> titles(g).length == 4);
		row(g, 0).findViewById(R.id.zan_btn).performClick();
		// Waits until entries 0 and 3 (adapter items 1 and 4), both at 1 before, no longer sum to
		// 2, which means the reply has landed. Entry 0 must then show 2, and entry 3 must still
		// show 1.
		row(g, 3);	// drawn before the praise reply
		ListAdapter a = list(g, R.id.moving_content_list);
		await(() -> ((PhotoWallEntity) a.getItem(1)).getPraisecount() + ((PhotoWallEntity) a.getItem(4)).getPraisecount() != 2);
		assertEquals("2 1", rowText(g, 0, R.id.zantext) + " " + rowText(g, 3, R.id.zantext));

		g.findViewById(R.id.look_who).performClick();
		((XListView) g.findViewById(R.id.moving_content_list)).scrollListBy(300);	// before the new view's reply
		// The list must still end with the three own entries after switching and scrolling.
		await(() -> titles(g).length == 3);
	}

	@Test
	public void entryWithoutLabelsOrPictures() throws Exception {
		((JSONObject) QiandaoTest.db().get(server)).getJSONArray("photowall").getJSONObject(1).put("labels", "").put("images", new JSONArray());
		login();
		GrowthRecordActivity g = open(GrowthRecordActivity.class);
		await(() -> titles(g).length == 4);
		View row = row(g, 2);	// 早操表演: a picture and a video
		// Waits for the picture so that the row holds a loaded background before it is reused.
		await(() -> row.findViewById(R.id.imagetitle).getBackground() instanceof BitmapDrawable);
		// Reuses that row as the convert view for position 2, entry 1. The adapter must clear the
		// old picture, hide the video icon and hide the labels instead of keeping the reused row's
		// values.
		list(g, R.id.moving_content_list).getView(2, row, g.findViewById(R.id.moving_content_list));
		assertEquals("美术课作品", ((TextView) row.findViewById(R.id.tiltle)).getText().toString());
		assertFalse(row.findViewById(R.id.imagetitle).getBackground() instanceof BitmapDrawable);
		assertEquals(View.GONE, row.findViewById(R.id.video_image).getVisibility());
		// The labels are hidden as INVISIBLE, keeping their space, while the video icon is GONE.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.btn01).getVisibility());
	}

	@Test
	public void commentsReadAndWritten() throws Exception {
		login();
		GrowthRecordActivity g = open(GrowthRecordActivity.class);
		await(() -> titles(g).length == 4);
		// message_btn starts the comment screen; its Intent both opens that screen and later hands
		// the result back.
		row(g, 0).findViewById(R.id.message_btn).performClick();
		Intent intent = nextStarted();
		DiscussDetailActivity d = open(DiscussDetailActivity.class, intent);
		await(() -> shows(d, "玩得真开心！"));
		d.findViewById(R.id.send).performClick();
		// Sending with an empty field must show an alert with this message.
		assertEquals("请填写发送内容", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		((EditText) d.findViewById(R.id.edit_send)).setText("谢谢老师");
		d.findViewById(R.id.send).performClick();
		// An adapter count of 4 and the shown text together confirm that the new comment came
		// back.
		await(() -> list(d, R.id.listview).getCount() == 4 && shows(d, "谢谢老师"));
		d.findViewById(R.id.back).performClick();
		// The back result is handed to the record screen by hand, and it must raise entry 0's
		// comment count to 2.
		shadowOf(g).receiveResult(intent, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
		assertEquals("2", rowText(g, 0, R.id.messagetext));
		// The screen fetches again when reopened, so the new comment must be stored beside the old
		// one.
		DiscussDetailActivity again = open(DiscussDetailActivity.class, intent);
		await(() -> shows(again, "谢谢老师") && shows(again, "玩得真开心！"));
	}

	@Test
	public void pictureShownAgainWhenTurned() throws Exception {
		login();
		GrowthRecordActivity g = open(GrowthRecordActivity.class);
		await(() -> titles(g).length == 4);
		row(g, 3).findViewById(R.id.imagetitle).performClick();
		// Builds the picture viewer and recreates it at once; the first page's ImageView must
		// still receive a bitmap.
		GrowthRecordPhotosActiviy p = Robolectric.buildActivity(GrowthRecordPhotosActiviy.class, nextStarted()).setup().recreate().get();
		ImageView first = ((ViewPager) p.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.shipu_image);
		await(() -> first.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) first.getDrawable()).getBitmap() != null);
	}

	/**
	 * NATIVE graphics mode gives bitmaps real pixels, so the saved file's colour can be checked.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void picturesOpenAndTheShownOneIsSaved() throws Exception {
		login();
		GrowthRecordActivity g = open(GrowthRecordActivity.class);
		await(() -> titles(g).length == 4);
		row(g, 2).findViewById(R.id.imagetitle).performClick();
		// Entry 2's click opens its video, not pictures: the Intent has type video/mp4 and data
		// ending in the clip's path.
		Intent video = nextStarted();
		assertEquals("video/mp4", video.getType());
		assertTrue(video.getDataString().endsWith("/files/clip.mp4"));
		row(g, 3).findViewById(R.id.imagetitle).performClick();
		Intent intent = nextStarted();
		// Entry 3's three pictures travel as the "images" string list.
		assertEquals(3, intent.getStringArrayListExtra("images").size());
		GrowthRecordPhotosActiviy p = open(GrowthRecordPhotosActiviy.class, intent);
		assertEquals("3", text(p, R.id.text_count));
		((ViewPager) p.findViewById(R.id.pager)).setCurrentItem(1);
		p.findViewById(R.id.download).performClick();
		await(() -> toast() != null && toast().startsWith("图片已保存到 "));
		// The toast reads "图片已保存到 " followed by the file path, so substring(7) removes the
		// seven-character prefix, space included.
		BufferedImage saved = ImageIO.read(new File(toast().substring(7)));
		int rgb = saved.getRGB(32, 24);
		for (int shift = 0; shift < 24; shift += 8) {	// the second picture, photo3: solid 78c896
			// Compares the blue, green and red bytes (shifts 0, 8 and 16) with those of 0x78c896,
			// within ±6; shift 8 expects 0xc8, or 200.
			assertEquals(0x78c896 >> shift & 255, rgb >> shift & 255, 6);
		}
	}
}
