package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvavia.core.datedeal.config.DateDealConfig;

import java.time.LocalDate;
import java.net.URL;

import org.junit.Test;

/** The system message: log-in count, last log-in and care level from the server. */
public class SystemTest extends JobTest {

	@Test
	public void showsLoginCountLastLoginAndCareLevel() throws Exception {
		login();	// parent1's third log-in
		SystemActivity system = open(SystemActivity.class);	// as a system message of the feed sends it
		// The fields fill only when the reply arrives; an empty count means it has not loaded yet.
		await(() -> !text(system, R.id.count_text).isEmpty());
		assertEquals("3", text(system, R.id.count_text));
		assertTrue(text(system, R.id.time_text).startsWith(LocalDate.now().toString()));
		assertEquals("太少啦", text(system, R.id.care_text));

		// Two more log-ins sent straight to the server raise the count from 3 to 5, which moves
		// the care level from 太少啦 to 一般.
		for (int i = 0; i < 2; i++) {	// five log-ins: the next care level
			new URL(DateDealConfig.LOGIN_URL + "?username=parent1&pwd=123456").openStream().close();
		}
		SystemActivity more = open(SystemActivity.class);
		await(() -> !text(more, R.id.count_text).isEmpty());
		assertEquals("5", text(more, R.id.count_text));
		assertEquals("一般", text(more, R.id.care_text));
	}
}
