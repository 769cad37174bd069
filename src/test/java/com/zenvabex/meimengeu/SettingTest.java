/*
 * Each test logs in and opens the settings screen, then works its rows against the server: the
 * push switch, about, the version check with its download, suggestions and log-out. Helpers open
 * the screen a row starts, wait for an activity started from background work, and query the push
 * status straight from the server over HTTP.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garvavia.core.datedeal.config.DateDealConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;

import kindergarten.KindergartenServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings: the push switch, about, the version check, a suggestion, log-out. */
public class SettingTest extends JobTest {

	private static SettingActivity setting() throws Exception {
		login();
		return open(SettingActivity.class);	// as the side menu sends it
	}

	private static <T> T started(SettingActivity setting, int row, Class<T> screen) throws Exception {
		setting.findViewById(row).performClick();
		return screen.cast(openNext());
	}

	/**
	 * peekNextStartedActivity leaves the intent queued, so nextStarted still gets it after the
	 * wait.
	 */
	private static Intent awaitStarted() throws Exception {
		await(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return nextStarted();
	}

	/** The push status that the server reports for parent1. */
	private static String pushStatus() throws Exception {
		String reply = new String(new URL(DateDealConfig.BASE_URL + "pushmsgstatus.action?username=parent1").openStream().readAllBytes());
		// Keeps only the digits after "status":, e.g. {"status":2} gives "2"; a reply without it
		// comes back whole.
		return reply.replaceAll(".*\"status\":(\\d+).*", "$1");
	}

	@Test
	public void pushSwitchIsReadAndChanged() throws Exception {
		SettingActivity setting = setting();
		CheckBox push = (CheckBox) setting.findViewById(R.id.checkbox);
		assertTrue(push.isChecked());	// parent1's status 1
		// Each click flips the switch and sends the new status, 1 for on and 2 for off; settle
		// waits for that request.
		push.performClick();
		settle();
		assertEquals("2", pushStatus());
		push.performClick();
		settle();
		assertEquals("1", pushStatus());
	}

	@Test
	public void aboutVersionCheckAndSuggestion() throws Exception {
		SettingActivity setting = setting();
		assertEquals("V 1.0", text(started(setting, R.id.about_relative, AboutActivity.class), R.id.version));

		setting.findViewById(R.id.version_relative).performClick();	// 1.1 on the server
		await(() -> "有新的版本，是否下载更新？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = awaitStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The download is compared by size with the file the server offers, read relative to the
		// working directory.
		File apk = new File(install.getData().getPath());
		assertEquals(new File("stubs/server/files/app.apk").length(), apk.length());

		SuggestionActivity suggestion = started(setting, R.id.suggestion_relative, SuggestionActivity.class);
		suggestion.findViewById(R.id.send_btn).performClick();
		// An empty suggestion gets its toast at once, without a wait.
		assertEquals("反馈意见不能为空", toast());
		((EditText) suggestion.findViewById(R.id.edit_suggestion)).setText("希望增加午睡记录");
		suggestion.findViewById(R.id.send_btn).performClick();
		await(() -> "反馈意见提交成功.".equals(toast()));
		assertEquals("", text(suggestion, R.id.edit_suggestion));
	}

	@Test
	public void versionOfThreePartsIsCompared() throws Exception {
		SettingActivity setting = setting();
		Field db = KindergartenServer.class.getDeclaredField("db");
		db.setAccessible(true);
		((JSONObject) db.get(server)).getJSONObject("version").put("vcode", "1.0.1");
		setting.findViewById(R.id.version_relative).performClick();
		await(() -> "有新的版本，是否下载更新？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}

	@Test
	public void logoutLeadsToLoginAndNextStartToGuide() throws Exception {
		MainViewActivity main = open(MainViewActivity.class, login());
		SettingActivity setting = open(SettingActivity.class);
		setting.findViewById(R.id.logout).performClick();
		assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
		// Log-out finishes both the settings and main screens and removes the saved password.
		assertTrue(setting.isFinishing() && main.isFinishing());
		assertFalse(prefs().contains("pwd"));

		// Without a saved log-in the next start goes to the guide.
		open(HomePageActivity.class);
		assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
