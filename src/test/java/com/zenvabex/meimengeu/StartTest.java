package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

/** Start: a fresh install goes through the guide to the log-in screen, a saved log-in through the welcome to the main screen. */
public class StartTest extends JobTest {

	@Test
	public void freshInstallLeadsThroughGuideToLogin() throws Exception {
		open(HomePageActivity.class);
		GuideActivity guide = (GuideActivity) openNext();
		guide.findViewById(R.id.start).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void savedLoginLeadsThroughWelcomeToMainScreen() throws Exception {
		login();
		// With the saved name removed, the welcome screen has to fetch it, and the await below
		// waits for that fetch.
		prefs().edit().remove("name").commit();
		open(HomePageActivity.class);
		Intent welcome = nextStarted();
		assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
		// Opened from the intent HomePageActivity started, so it carries what that screen passed
		// along.
		open(WelcomeActivity.class, welcome);
		await(() -> "李小明".equals(prefs().getString("name", "")));
		assertEquals(MainViewActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
