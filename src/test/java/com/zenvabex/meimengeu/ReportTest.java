/*
 * Opens the daily and weekly report lists after login and checks unread marks, one item's details
 * and, for weekly reports, the reply thread and a new reply. The activities are built separately,
 * so results are handed back by hand with receiveResult, and freshly opened lists confirm that
 * read state was saved on the server. The helpers read list contents through the ListView's own
 * adapter.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

/** Daily and weekly reports: the lists, one report's details, read marks; the weekly replies. */
public class ReportTest extends JobTest {

	@Test
	public void dailyReportsAndOneReportsDetails() throws Exception {
		login();
		ReportDayActivity list = open(ReportDayActivity.class);
		assertEquals(3, items(list));
		// Row 1 is the first report; the isread mark shows only on an unread one.
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.isread).getVisibility());
		assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.isread).getVisibility());

		shadowOf((ListView) list.findViewById(R.id.listview)).performItemClick(1);
		Activity detail = openNext();
		assertEquals("2小时", text(detail, R.id.sleep_time));
		assertEquals("1碗", text(detail, R.id.eat_count));
		assertEquals("4杯", text(detail, R.id.drink_count));
		assertEquals("1次", text(detail, R.id.wc_count));
		assertEquals("开心", text(detail, R.id.feeling));
		// The text is expected with its newline-then-return pair kept as sent.
		assertEquals("今天学会了新儿歌。\n\r回家可以请他唱给您听。", text(detail, R.id.other));
		// 服务器已记为已读
		assertEquals(View.INVISIBLE, row(open(ReportDayActivity.class), 1).findViewById(R.id.isread).getVisibility());
	}

	@Test
	public void weeklyReportsDetailsRepliesAndNewReply() throws Exception {
		login();
		ReportWeekActivity list = open(ReportWeekActivity.class);
		// Row 1 has one unread reply; row 2 has none, so its count view is gone.
		assertEquals(2, items(list));
		assertEquals("1条新回复", text(row(list, 1), R.id.noreadcount));
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.noreadcount).getVisibility());

		shadowOf((ListView) list.findViewById(R.id.listview)).performItemClick(1);
		// The intent is kept both to open the detail and later to match the result it returns.
		Intent sent = nextStarted();
		ReportWeekDetailActivity detail = open(ReportWeekDetailActivity.class, sent);
		assertEquals("阳光幼儿园", text(detail, R.id.button_youeryuan_Title));
		assertEquals("身体健康", text(detail, R.id.Healthy));
		assertEquals("认识1到10", text(detail, R.id.math));
		assertEquals("全勤", text(detail, R.id.Attendance));
		assertEquals("请在家多陪宝宝阅读。", text(detail, R.id.home_Education));
		assertEquals("1", text(detail, R.id.reply_msg_count));

		detail.findViewById(R.id.activity_head_right).performClick();
		Intent toReplies = nextStarted();
		ReplyReportWeekActivity replies = open(ReplyReportWeekActivity.class, toReplies);
		assertEquals(2, items(replies));
		assertEquals("不客气，继续加油！", text(row(replies, 1), R.id.reply_content));
		assertEquals("谢谢老师！", text(row(replies, 2), R.id.reply_content));

		((EditText) replies.findViewById(R.id.edit_send)).setText("收到，谢谢！");
		replies.findViewById(R.id.send).performClick();
		await(() -> items(replies) == 3);
		// The new reply shows at row 1, above the older ones, and the input is cleared.
		assertEquals("收到，谢谢！", text(row(replies, 1), R.id.reply_content));
		assertEquals("", text(replies, R.id.edit_send));
		// Building the replies screen again from the same intent shows the server kept the reply.
		ReplyReportWeekActivity again = open(ReplyReportWeekActivity.class, toReplies);
		assertEquals(3, items(again));
		assertEquals("收到，谢谢！", text(row(again, 1), R.id.reply_content));

		// 返回: 详情的未读数消失, 列表也是
		replies.findViewById(R.id.activity_left_layout).performClick();
		// Separately built activities don't pass results to each other, so the result code the
		// replies screen set on going back is delivered to the detail by hand.
		shadowOf(detail).receiveResult(toReplies, shadowOf(replies).getResultCode(), null);
		assertEquals(View.GONE, detail.findViewById(R.id.reply_msg_count).getVisibility());
		detail.findViewById(R.id.activity_left_layout).performClick();
		shadowOf(list).receiveResult(sent, shadowOf(detail).getResultCode(), null);
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.noreadcount).getVisibility());
		// 服务器: weekreportread 清零, 周报已读
		ReportWeekActivity fresh = open(ReportWeekActivity.class);
		assertEquals(View.GONE, row(fresh, 1).findViewById(R.id.noreadcount).getVisibility());
		assertEquals(View.INVISIBLE, row(fresh, 1).findViewById(R.id.isread).getVisibility());
	}

	/**
	 * Counts data rows only, leaving out the list's header and footer views.
	 */
	private static int items(Activity a) {
		ListView lv = (ListView) a.findViewById(R.id.listview);
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static View row(Activity a, int position) {
		ListView lv = (ListView) a.findViewById(R.id.listview);
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String text(View v, int id) {
		return ((android.widget.TextView) v.findViewById(id)).getText().toString();
	}
}
