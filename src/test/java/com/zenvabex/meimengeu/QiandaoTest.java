/*
 * Logs in and opens the sign-in screen, checks its rows and month totals, then picks other months
 * through the date picker and waits for the server's totals. One test makes a month request fail
 * by stopping the server and checks that a later choice still loads; another submits an absence
 * reason, first empty, then filled.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.core.datedeal.config.DateDealConfig;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.YearMonth;
import java.util.stream.IntStream;

import kindergarten.KindergartenServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Sign-in records with the chosen month's counts, and a reason for an absence. */
@Config(qualifiers = "zh-rCN")
public class QiandaoTest extends JobTest {

	@Test
	public void recordsAndTheChosenMonthsCounts() throws Exception {
		login();
		QiandaoActivity qiandao = open(QiandaoActivity.class, new Intent(app(), QiandaoActivity.class).putExtra("count", 2));
		assertEquals("李小明", text(qiandao, R.id.student_name));
		ListView list = qiandao.findViewById(R.id.listview);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("小明今天 08:05 已签到。", text(row(list, 1), R.id.content));
		assertEquals("小明前天未签到。", text(row(list, 3), R.id.content));
		// Asking for more finds nothing new: a toast, and still five rows.
		list.findViewById(R.id.xlistview_footer_hint).performClick();
		await(() -> "没有更多数据了".equals(toast()));
		assertEquals(5, list.getAdapter().getCount());
		YearMonth month = YearMonth.now();
		assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", text(qiandao, R.id.gather_date));
		assertEquals(counts(month, 3), counts(qiandao));

		qiandao.findViewById(R.id.activity_head_right).performClick();
		assertEquals(View.VISIBLE, qiandao.findViewById(R.id.date_picker_layout).getVisibility());
		DatePicker picker = qiandao.findViewById(R.id.date_picker);
		// Reaches the picker's column views two levels down; under the zh-rCN qualifier the third
		// column is the day, which the screen hides so only year and month can be chosen.
		ViewGroup columns = (ViewGroup) ((ViewGroup) picker.getChildAt(0)).getChildAt(0);
		assertEquals(View.VISIBLE, columns.getChildAt(1).getVisibility());
		assertEquals(View.GONE, columns.getChildAt(2).getVisibility());	// 日
		YearMonth last = month.minusMonths(1);
		// DatePicker months are zero-based, hence getMonthValue() - 1.
		picker.updateDate(last.getYear(), last.getMonthValue() - 1, 1);
		// The new month's totals arrive from the server asynchronously, so this waits; last month
		// has eight sign-ins.
		await(() -> counts(last, 8).equals(counts(qiandao)));
		assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", text(qiandao, R.id.gather_date));
	}

	@Test
	public void monthChosenAfterAFailedOne() throws Exception {
		login();
		QiandaoActivity qiandao = open(QiandaoActivity.class);
		DatePicker picker = qiandao.findViewById(R.id.date_picker);
		YearMonth last = YearMonth.now().minusMonths(1), before = last.minusMonths(1);
		server.stop();
		picker.updateDate(before.getYear(), before.getMonthValue() - 1, 1);
		await(() -> "网络异常请稍候再试".equals(toast()));
		// Restarts on the configured port and keeps the new server in the shared field.
		server = KindergartenServer.start(new URL(DateDealConfig.SERVER).getPort());
		picker.updateDate(last.getYear(), last.getMonthValue() - 1, 1);
		await(() -> counts(last, 8).equals(counts(qiandao)));
	}

	@Test
	public void reasonForAnAbsence() throws Exception {
		login();
		ListView list = open(QiandaoActivity.class).findViewById(R.id.listview);
		row(list, 3).findViewById(R.id.yuanyin).performClick();
		WeiDaoYuanYinActivity reason = (WeiDaoYuanYinActivity) openNext();
		reason.findViewById(R.id.button_submit).performClick();
		assertEquals("未到原因不能为空", toast());
		// This array object is read again after the second submit, so the test expects the server
		// to append the reason to it.
		JSONArray stored = ((JSONObject) db().get(server)).getJSONArray("reasons");
		assertEquals(0, stored.length());

		((EditText) reason.findViewById(R.id.editText_yuanyin)).setText("发烧在家休息");
		reason.findViewById(R.id.button_submit).performClick();
		await(() -> "原因提交成功！".equals(toast()));
		assertTrue(reason.isFinishing());
		JSONObject sent = stored.getJSONObject(0);
		// Joins the three fields so one assertion reports them together; 1103 is the notifid sent
		// for the absence in row 3.
		assertEquals("parent1 1103 发烧在家休息",
				sent.getString("username") + " " + sent.getString("notifid") + " " + sent.getString("content"));
	}

	static Field db() throws Exception {
		Field db = KindergartenServer.class.getDeclaredField("db");
		db.setAccessible(true);
		return db;
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * The three labels joined by single spaces, to compare whole against counts(month, yes).
	 */
	static String counts(QiandaoActivity qiandao) {
		return text(qiandao, R.id.attendance_num) + " " + text(qiandao, R.id.qiandao_num) + " " + text(qiandao, R.id.qiandao_no_num);
	}

	static String counts(YearMonth month, int yes) {
		// Attendance days are Monday to Friday (getValue() below 6): a 30-day month starting on a
		// Monday has 22, so yes = 3 gives "出勤：22 已签到：3 未签到：19".
		long total = IntStream.rangeClosed(1, month.lengthOfMonth()).filter(d -> month.atDay(d).getDayOfWeek().getValue() < 6).count();
		return "出勤：" + total + " 已签到：" + yes + " 未签到：" + (total - yes);
	}
}
