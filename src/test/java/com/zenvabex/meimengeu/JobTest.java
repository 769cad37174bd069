package com.zenvabex.meimengeu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvavia.core.datedeal.config.DateDealConfig;

import java.net.URL;
import java.util.function.BooleanSupplier;

import kindergarten.KindergartenServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the jobs' tests share: the kindergarten server stand-in on 127.0.0.1, fresh for each test;
 * a log-in through the log-in screen; screens built from the Intents the app sends; the main looper
 * idled while the request threads finish.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
	protected KindergartenServer server;

	@Before
	public void startServer() throws Exception {
		// The port comes from DateDealConfig.SERVER, so the app's requests reach this server.
		server = KindergartenServer.start(new URL(DateDealConfig.SERVER).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until done holds or millis have passed; tells whether done holds. */
	static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Idles before each check, so results posted by request threads get delivered.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			// The condition is tested before the deadline, so one that holds right at the end
			// still counts.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Sleeps 20 ms between polls to give the background threads time to progress.
			Thread.sleep(20);
		}
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Fails the test after 10 seconds.
		assertTrue("timed out", waitFor(done, 10000));
	}

	/** Lets the requests that are under way finish. */
	static void settle() throws InterruptedException {
		// The condition never holds, so this always idles the full 600 ms.
		waitFor(() -> false, 600);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		// The same "MAIN" file that SharedPreferencesUtil reads; mode 0 is MODE_PRIVATE.
		return app().getSharedPreferences("MAIN", 0);
	}

	/** Logs in on the log-in screen, which leaves its preferences; gives the Intent it sends on. */
	static Intent login(String user, String pwd) throws InterruptedException {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(pwd);
		login.findViewById(R.id.login).performClick();
		// Logging in counts as done once "alreadyLogin" is true in the preferences.
		await(() -> prefs().getBoolean("alreadyLogin", false));
		// Taking the Intent here keeps it from turning up as a later test's next activity.
		return nextStarted();
	}

	static Intent login() throws InterruptedException {
		return login("parent1", "123456");
	}

	/** Builds a screen from the Intent that its caller sends, and lets its requests finish. */
	static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
		// setup() runs create, start and resume before the requests are given time.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	static <T extends Activity> T open(Class<T> screen) throws InterruptedException {
		return open(screen, new Intent(app(), screen));
	}

	/** The Intent of the next activity that the app started, or null. */
	static Intent nextStarted() {
		// Each call removes the Intent it returns, so the next call gives the following one, or
		// null.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Builds the screen that the app started last from its Intent. */
	static Activity openNext() throws Exception {
		Intent intent = nextStarted();
		// Builds the class named by the Intent's component.
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether a shown TextView of the screen holds the text. */
	static boolean shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}

	private static boolean shows(View view, String text) {
		// A hidden view and all its children count as not showing, whatever text they hold.
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
