/*
 * Both tests log in, build the monthly appraisal screen, tap star views, submit and wait for the
 * success toast, then read back what the server kept. lit() counts stars by the drawable their
 * background was created from and fails on any gap, and stored() pulls the appraisals array out of
 * the server's private db field by reflection and insists it holds exactly one entry.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import java.lang.reflect.Field;

import kindergarten.KindergartenServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The monthly review: stars, words, sent; how many stars the taps light and send. */
public class ParentsCommentTest extends JobTest {
	/**
	 * Index 0 is star one, so STARS[n - 1] is the n-th star.
	 */
	private static final int[] STARS = { R.id.jiaxingxing01, R.id.jiaxingxing02, R.id.jiaxingxing03, R.id.jiaxingxing04,
			R.id.jiaxingxing05 };

	@Test
	public void starsWordsSentAndStored() throws Exception {
		login();
		ParentsCommentActivity review = open(ParentsCommentActivity.class);
		// Tapping the fourth star lights stars one to four, which is why starnum is expected as
		// "4".
		review.findViewById(STARS[3]).performClick();
		((EditText) review.findViewById(R.id.comment)).setText("老师很用心");
		((EditText) review.findViewById(R.id.expect)).setText("多组织户外活动");
		review.findViewById(R.id.fasongyuepingok).performClick();
		// The dialog is checked before the await, while the request is still in flight.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());	// 提交中
		await(() -> "月评成功".equals(toast()));
		assertTrue(review.isFinishing());
		JSONObject stored = stored();
		assertEquals("parent1", stored.getString("username"));
		assertEquals("1", stored.getString("teacherid"));
		assertEquals("老师很用心", stored.getString("comment"));
		assertEquals("多组织户外活动", stored.getString("expect"));
		assertEquals("4", stored.getString("starnum"));
	}

	@Test
	public void tapsLightARunFromStarOneAndItsLengthIsSent() throws Exception {
		login();
		ParentsCommentActivity review = open(ParentsCommentActivity.class);
		assertEquals(0, lit(review));
		// 点的星 -> 亮的星数: 未亮的点亮它及之前的; 亮的熄灭它及之后的, 第一颗和第五颗熄灭全部
		int[][] taps = { { 3, 3 }, { 1, 0 }, { 5, 5 }, { 5, 0 }, { 4, 4 }, { 2, 1 }, { 3, 3 }, { 3, 2 } };
		// Each pair is the star tapped and the stars lit after the tap; e.g. with three lit,
		// tapping star 1 clears all (0), and later, with four lit, tapping star 2 leaves only star
		// 1 (1).
		for (int[] tap : taps) {
			review.findViewById(STARS[tap[0] - 1]).performClick();
			assertEquals("star " + tap[0], tap[1], lit(review));
		}
		review.findViewById(R.id.fasongyuepingok).performClick();
		await(() -> "月评成功".equals(toast()));
		assertEquals("2", stored().getString("starnum"));
	}

	/** Lit stars, which must form a run from star one. */
	private static int lit(ParentsCommentActivity review) {
		int lit = 0;
		for (int i = 0; i < STARS.length; i++) {
			if (shadowOf(review.findViewById(STARS[i]).getBackground()).getCreatedFromResId() == R.drawable.yuepingokxing) {
				assertEquals("gap before star " + (i + 1), i, lit++);
			}
		}
		return lit;
	}

	/** The one appraisal that the server stored. */
	private JSONObject stored() throws Exception {
		Field db = KindergartenServer.class.getDeclaredField("db");
		db.setAccessible(true);
		JSONArray all = ((JSONObject) db.get(server)).getJSONArray("appraisals");
		assertEquals(1, all.length());
		return all.getJSONObject(0);
	}
}
