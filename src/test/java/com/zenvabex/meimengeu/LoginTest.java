/*
 * Drives the log-in screen under Robolectric against the test server. One test logs in through the
 * shared helper and checks that the main screen is started and that four account values are stored
 * in shared preferences. The other types into the screen's own fields and clicks log-in, first
 * with an empty password and then with a wrong one, expecting a toast each time, no next screen
 * and the alreadyLogin flag still false.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Log-in: the right password opens the main screen and stores the user; others are refused. */
public class LoginTest extends JobTest {

	@Test
	public void rightPasswordOpensMainScreenAndStoresUser() throws Exception {
		Intent main = login();
		assertEquals(MainViewActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("parent1", prefs().getString("username", ""));
		assertEquals("123456", prefs().getString("pwd", ""));
		assertEquals("李小明", prefs().getString("name", ""));
		assertEquals("1", prefs().getString("classid", ""));
	}

	@Test
	public void wrongPasswordShowsServerMessageAndEmptyFieldIsRefused() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.username)).setText("parent1");
		// Only the user name is filled, and the toast is read at once with no await, so the
		// empty-field refusal is shown before any server reply.
		login.findViewById(R.id.login).performClick();
		assertEquals("用户名和密码不能为空", toast());

		((EditText) login.findViewById(R.id.password)).setText("wrong");
		login.findViewById(R.id.login).performClick();
		// The wrong-password text comes back from the server, so it is awaited rather than read
		// straight away.
		await(() -> "用户名或密码错误".equals(toast()));
		assertNull(nextStarted());
		assertFalse(prefs().getBoolean("alreadyLogin", false));
	}
}
