/*
 * Opens the notice list against the test server. It checks the first page of ten, a second page of
 * four loaded through the footer, and a third request that finds nothing. Opening a notice clears
 * its unread mark in the list at once and in a list loaded afresh. Another test stops the server
 * to see a failed load reported and then starts a new one on the configured port. A third signs up
 * for an activity from its detail screen and expects the button to stay unclickable after a
 * reopen.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garvavia.core.datedeal.config.DateDealConfig;

import java.net.URL;

import kindergarten.KindergartenServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Notices: the list in pages, a notice's detail, which marks it read; signing up for an activity. */
public class NoticeTest extends JobTest {

	@Test
	public void listInPagesDetailMarksRead() throws Exception {
		login();
		NoticeActivity notices = open(NoticeActivity.class);
		ListView list = notices.findViewById(R.id.listview);
		assertEquals(10, items(list));
		assertEquals("明天请带一个空纸盒参加手工课。", text(row(list, 1), R.id.content));
		assertEquals(View.VISIBLE, mark(list, 1));

		// Clicking the footer hint asks for the next page; four more notices make 14.
		list.findViewById(R.id.xlistview_footer_hint).performClick();
		await(() -> items(list) == 14);
		assertEquals("植树节亲子植树活动。", text(row(list, 14), R.id.content));
		// 没有第三页
		list.findViewById(R.id.xlistview_footer_hint).performClick();
		await(() -> "沒有更多数据".equals(toast()));
		assertEquals(14, items(list));

		shadowOf(list).performItemClick(1);
		// The mark clears as soon as the row is clicked, before the detail screen is opened.
		assertEquals(View.INVISIBLE, mark(list, 1));
		Activity detail = openNext();
		assertEquals("本班通知", text(detail, R.id.text));
		assertEquals("明天请带一个空纸盒参加手工课。", text(detail, R.id.textcontent));
		// An ordinary class notice has no sign-up button showing.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.baoming).getVisibility());
		// 服务器已记为已读
		assertEquals(View.INVISIBLE, mark(open(NoticeActivity.class).findViewById(R.id.listview), 1));
	}

	@Test
	public void failedLoadIsTold() throws Exception {
		login();
		server.stop();
		open(NoticeActivity.class);
		await(() -> "加载数据失败".equals(toast()));
		// The loading dialog is closed after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// A new server on the port of DateDealConfig.SERVER takes the stopped one's place, so the
		// shared field points at a running server again.
		server = KindergartenServer.start(new URL(DateDealConfig.SERVER).getPort());
	}

	@Test
	public void signingUpForAnActivity() throws Exception {
		login();
		ListView list = open(NoticeActivity.class).findViewById(R.id.listview);
		assertEquals("周末亲子运动会，欢迎报名。", text(row(list, 3), R.id.content));
		shadowOf(list).performItemClick(3);
		Intent sent = nextStarted();
		ChildActivity detail = open(ChildActivity.class, sent);
		assertEquals("活动通知", text(detail, R.id.text));
		View baoming = detail.findViewById(R.id.baoming);
		assertEquals(View.VISIBLE, baoming.getVisibility());
		assertTrue(baoming.isClickable());

		baoming.performClick();
		await(() -> "活动报名成功！".equals(toast()));
		// After a successful sign-up the button stops taking clicks.
		assertFalse(baoming.isClickable());
		View again = open(ChildActivity.class, sent).findViewById(R.id.baoming);
		// A detail reopened with the same Intent ends unclickable once its data has loaded.
		await(() -> !again.isClickable());
	}

	static int items(ListView list) {
		// Subtracts two, one each for the list's header and footer rows.
		return list.getAdapter().getCount() - 2;
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Gives the visibility of a row's unread mark, so VISIBLE means unread and INVISIBLE means
	 * read.
	 */
	static int mark(View list, int position) {
		return row((ListView) list, position).findViewById(R.id.isread).getVisibility();
	}
}
