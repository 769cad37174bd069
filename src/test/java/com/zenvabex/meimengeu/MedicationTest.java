/*
 * Covers the two medication screens. One test checks the reminder list and a reminder's details.
 * Another checks the request list, its details and a new request: each field of the form is filled
 * in a helper screen, and that screen's result is passed back by hand with receiveResult. A third
 * test builds one row with MedicaCommAdapter and opens PrescriptionsInfoActivity with the same
 * values as String extras, then checks that both show the same morning, noon and evening icons.
 * The helpers at the end count data rows without header and footer views and build a row straight
 * from the list's adapter.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvabex.meimeng.adpater.MedicaCommAdapter;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;

/** Medication reminders and requests: lists, details, a new request; the taken / to take icons. */
public class MedicationTest extends JobTest {

	@Test
	public void remindersAndOneRemindersDetails() throws Exception {
		login();
		EatDrugWarnActivity list = open(EatDrugWarnActivity.class);
		// The two reminders sit at adapter positions 1 and 2, after the header view.
		assertEquals(2, items(list));
		assertEquals("小明上午已服止咳糖浆5毫升。", text(row(list, 2), R.id.content));
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.isread).getVisibility());

		// Android hands the next screen a marshalled copy of the Intent, taken when it is started
		Intent[] sent = new Intent[1];
		// Copies the Intent through a Parcel at the moment the start is requested. Returning null
		// lets the start go ahead as normal.
		Instrumentation.ActivityMonitor monitor = new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent intent) {
				Parcel p = Parcel.obtain();
				intent.writeToParcel(p, 0);
				p.setDataPosition(0);
				sent[0] = Intent.CREATOR.createFromParcel(p);
				return null;
			}
		};
		ShadowInstrumentation.getInstrumentation().addMonitor(monitor);
		shadowOf((ListView) list.findViewById(R.id.listview)).performItemClick(1);
		// Removed right after the click so that no later start is copied.
		ShadowInstrumentation.getInstrumentation().removeMonitor(monitor);
		Activity detail = open(FuYaoDetailActivity.class, sent[0]);
		assertEquals("服药提醒", text(detail, R.id.text));
		assertEquals(LocalDate.now() + " 12:40:00", text(detail, R.id.texttime));
		assertEquals("小明午饭后已服感冒冲剂1包。", text(detail, R.id.textcontent));
		// A freshly opened list no longer shows the unread mark, so opening the details marked the
		// reminder read for the next load.
		assertEquals(View.INVISIBLE, row(open(EatDrugWarnActivity.class), 1).findViewById(R.id.isread).getVisibility());
	}

	@Test
	public void requestsDetailsAndNewRequestThatShowsInTheList() throws Exception {
		login();
		MedicaCommActiviy list = open(MedicaCommActiviy.class);
		assertEquals(2, items(list));
		// Position 2 is the older request, dated six days ago.
		shadowOf((ListView) list.findViewById(R.id.listview)).performItemClick(2);
		Activity info = openNext();
		assertEquals("李小明", text(info, R.id.student_name));
		assertEquals("13800000001", text(info, R.id.student_contect));
		assertEquals(LocalDate.now().minusDays(6).toString(), text(info, R.id.drug_date));
		assertEquals("止咳糖浆", text(info, R.id.drug_name));
		assertEquals("5毫升", text(info, R.id.drug_amount));
		assertEquals("早", text(info, R.id.drug_time));
		assertEquals("摇匀后服用", text(info, R.id.drug_care));

		list.findViewById(R.id.adddrug).performClick();
		Intent sent = nextStarted();
		AddDrugActivity add = open(AddDrugActivity.class, sent);
		add.findViewById(R.id.relative_drugname).performClick();	// and closed with a tap beside it
		Intent toName = nextStarted();
		AddinfoActivity none = open(AddinfoActivity.class, toName);
		// A touch outside the screen at -1,-1 closes the name screen without an entry. Whatever
		// result it set is still handed back, so the form has to cope with a field left unfilled.
		none.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -1, -1, 0));
		shadowOf(add).receiveResult(toName, shadowOf(none).getResultCode(), shadowOf(none).getResultIntent());
		fill(add, R.id.relative_drugname, "板蓝根");
		fill(add, R.id.relative_count, "1袋");
		add.findViewById(R.id.send).performClick();
		// With no time chosen, send is refused by a toast, read at once without waiting for the
		// server.
		assertEquals("请填写服药时间", toast());
		add.findViewById(R.id.relative_time).performClick();
		Intent toTime = nextStarted();
		AddTimeActivity time = open(AddTimeActivity.class, toTime);
		// Choosing morning and evening gives the joined text "早,晚" on the form.
		time.findViewById(R.id.zao_btn).performClick();
		time.findViewById(R.id.wan_btn).performClick();
		time.findViewById(R.id.add_btn).performClick();
		shadowOf(add).receiveResult(toTime, shadowOf(time).getResultCode(), shadowOf(time).getResultIntent());
		assertEquals("早,晚", text(add, R.id.drug_time));
		fill(add, R.id.relative_care, "饭后服用");
		add.findViewById(R.id.send).performClick();
		await(() -> "添加服药单成功".equals(toast()));
		// Handing the form's result back to the list adds the new request without a reload: the
		// count goes from 2 to 3, with today's date at the last position.
		shadowOf(list).receiveResult(sent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals(3, items(list));
		assertEquals(LocalDate.now().toString(), text(row(list, 3), R.id.groupto));

		// A list loaded afresh from the server also has three, with the new request at position 1.
		MedicaCommActiviy again = open(MedicaCommActiviy.class);
		assertEquals(3, items(again));
		shadowOf((ListView) again.findViewById(R.id.listview)).performItemClick(1);
		info = openNext();
		assertEquals("板蓝根", text(info, R.id.drug_name));
		assertEquals("1袋", text(info, R.id.drug_amount));
		assertEquals("早,晚", text(info, R.id.drug_time));
		assertEquals("饭后服用", text(info, R.id.drug_care));
	}

	@Test
	public void iconsShowTakenToTakeAndNotScheduled() throws Exception {
		// Expected ids per row are morning, noon and evening. They vary with fuyaotime and the
		// three status strings; for example "早" with statuses "0","1","0" gives zao_07, zhong1_09
		// and wan2.
		assertArrayEquals(new int[] { R.drawable.zao_07, R.drawable.zhong1_09, R.drawable.wan2 }, icons("早", "0", "1", "0"));
		assertArrayEquals(new int[] { R.drawable.zao1_07, R.drawable.zhong2_09, R.drawable.wan1 }, icons("晚", "1", "0", "0"));
		assertArrayEquals(new int[] { R.drawable.zao2_07, R.drawable.zhong_09, R.drawable.wan1_11 }, icons("中", "0", "0", "1"));
	}

	/** The icons of a list row and of the details screen that the row opens, which must agree. */
	private static int[] icons(String time, String morning, String noon, String evening) throws Exception {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("date", "2024-01-01");
		item.put("fuyaotime", time);
		item.put("moringstatus", morning);
		item.put("noonstatus", noon);
		item.put("evestatus", evening);
		// The adapter gets a list with only this item, so getView at 0 builds its row; a bare
		// FrameLayout serves as parent.
		View row = new MedicaCommAdapter(app(), Collections.singletonList(item)).getView(0, null, new FrameLayout(app()));
		Intent intent = new Intent(app(), PrescriptionsInfoActivity.class);
		for (Map.Entry<String, Object> e : item.entrySet()) {
			// Every value in the map is a String, and each goes in as an extra under the same key.
			intent.putExtra(e.getKey(), (String) e.getValue());
		}
		Activity info = open(PrescriptionsInfoActivity.class, intent);
		int[] ids = new int[3], at = { R.id.zao, R.id.zhong, R.id.wan };
		for (int i = 0; i < 3; i++) {
			// Row and screen are compared icon by icon here, so any disagreement fails inside
			// icons before the caller's check.
			ids[i] = res(row.findViewById(at[i]));
			assertEquals(ids[i], res(info.findViewById(at[i])));
		}
		return ids;
	}

	private static int res(View image) {
		// getCreatedFromResId gives the resource a drawable was loaded from, so icons compare as
		// R.drawable ids.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/** Fills a field of the new request through AddinfoActivity and hands its result back. */
	private static void fill(AddDrugActivity add, int field, String value) throws Exception {
		// Clicking a field's line starts AddinfoActivity, and its result must reach the form
		// through receiveResult before the value shows.
		add.findViewById(field).performClick();
		Intent sent = nextStarted();
		AddinfoActivity info = open(AddinfoActivity.class, sent);
		((EditText) info.findViewById(R.id.edittext)).setText(value);
		info.findViewById(R.id.add_btn).performClick();
		shadowOf(add).receiveResult(sent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
	}

	private static int items(Activity a) {
		ListView lv = (ListView) a.findViewById(R.id.listview);
		// Header and footer views are subtracted so that only data rows are counted.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static View row(Activity a, int position) {
		ListView lv = (ListView) a.findViewById(R.id.listview);
		// A fresh row is built from the adapter, so the position counts header views too.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
