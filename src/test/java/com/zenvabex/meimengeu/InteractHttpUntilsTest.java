/*
 * Runs InteractHttpUntils requests against the test server and records which of Screen's three
 * callbacks each reaches, with its data and code. run executes a task and blocks on its result. It
 * then idles the main looper so that results posted there land before the calls list is read. The
 * tests cover the media-comment code, another list code, no network, a stopped server and profile
 * updates. Tests that stop the server start it again on the same port, so JobTest's @After has a
 * server to stop.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.garvavia.core.datedeal.InteractHttpUntils;
import com.garvavia.core.datedeal.bean.CommonEntity;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.bean.MediaCommBean;
import com.garvavia.core.datedeal.config.DateDealConfig;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.datedeal.inteface.MediacommInface;
import com.garvavia.core.datedeal.inteface.MyInforInface;
import com.garvavia.core.datedeal.untils.HttpUntils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kindergarten.KindergartenServer;

import org.json.JSONObject;
import org.junit.Test;

/** InteractHttpUntils: which callback each code reaches, with what; without network or reply, a list screen's null. */
public class InteractHttpUntilsTest extends JobTest {

	/** A screen in the test: takes the callbacks and notes each as {name, data, code}. */
	static class Screen extends ContextWrapper implements MediacommInface, DateDealMainJsonInterFace, MyInforInface {
		/**
		 * Each entry is {callback name, data, code}, in the order the callbacks arrive.
		 */
		final List<Object[]> calls = new ArrayList<Object[]>();

		/**
		 * Wraps the Robolectric application, so the task can reach system services through it.
		 */
		Screen() {
			super(app());
		}

		public void setMediaComResult(CommonEntity entity, int code) {
			calls.add(new Object[] {"media", entity, code});
		}

		public void setMainJsonBean(List<MainJsonBean> list, int code) {
			calls.add(new Object[] {"main", list, code});
		}

		public void setInforResult(String result, int code) {
			calls.add(new Object[] {"info", result, code});
		}
	}

	/** Runs the request to its end and shows its result on the main looper; gives the callbacks. */
	private static List<Object[]> run(Screen screen, InteractHttpUntils task) throws Exception {
		// execute gets one empty string; get waits at most 15 seconds for the background work and
		// throws on timeout.
		task.execute("").get(15, TimeUnit.SECONDS);
		// Results posted to the main looper run only when it is idled, so the callbacks arrive
		// here.
		shadowOf(Looper.getMainLooper()).idle();
		return screen.calls;
	}

	private static List<Object[]> media(Screen s) throws Exception {
		// A MediaComm request with four strings, the third being the user name parent1.
		return run(s, new InteractHttpUntils(s, DateDealConfig.MediaComm, "1", "1", "parent1", "1"));
	}

	private static List<Object[]> other(Screen s) throws Exception {
		// NewProgramCode with three ints; its reply is expected on the list callback.
		return run(s, new InteractHttpUntils(s, DateDealConfig.NewProgramCode, 0, 1, 10));
	}

	@Test
	public void mediaCommGivesTheParsedListAnyOtherCodeTheNodateBeans() throws Exception {
		List<Object[]> calls = media(new Screen());
		assertEquals(1, calls.size());
		assertEquals("media", calls.get(0)[0]);
		// For MediaComm, the code handed back equals the request code.
		assertEquals(DateDealConfig.MediaComm, calls.get(0)[2]);
		CommonEntity entity = (CommonEntity) calls.get(0)[1];
		assertEquals(2, entity.getList().size());
		assertEquals("感冒冲剂", ((MediaCommBean) entity.getList().get(0)).getYaowuname());

		calls = other(new Screen());
		assertEquals(1, calls.size());
		assertEquals("main", calls.get(0)[0]);
		// Another code reaches the list callback with code 100 and a list of 11 beans.
		assertEquals(100, calls.get(0)[2]);
		assertEquals(11, ((List<?>) calls.get(0)[1]).size());
	}

	@Test
	public void noNetworkOrNoReplyGivesAListScreenNullAndOthersNoCallback() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// Robolectric's ConnectivityManager now reports no active network; the earlier info was
		// kept so that it can be restored.
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no network, the media screen still gets its callback with null data, while the
		// other code gets no callback at all.
		assertNull(media(new Screen()).get(0)[1]);
		assertTrue(other(new Screen()).isEmpty());

		shadowOf(cm).setActiveNetworkInfo(network);
		// With the network back but the server stopped, the missing reply also gives the media
		// callback null.
		server.stop();
		assertNull(media(new Screen()).get(0)[1]);
		server = KindergartenServer.start(new URL(DateDealConfig.SERVER).getPort());
	}

	@Test
	public void profileUpdatesKeepTheirTextAndAFailedOneReachesNoCallback() throws Exception {
		Screen s = new Screen();
		// A value with spaces and "&" checks that the text reaches the server intact; the reply's
		// code field must be 0.
		run(s, new InteractHttpUntils(s, DateDealConfig.MYGuoMinshi, "parent1", "花生 & 虾"));
		assertEquals(0, new JSONObject((String) s.calls.get(0)[1]).getInt("code"));
		// Reads the profile straight from the server by GET to confirm that guominshi was saved
		// exactly as sent.
		String info = new String(HttpUntils.readStream(HttpUntils.getInputStream(DateDealConfig.BASE_URL + "getuserinfo.action?username=parent1", "GET")), "UTF-8");
		assertEquals("花生 & 虾", new JSONObject(info).getJSONObject("data").getString("guominshi"));

		server.stop();
		// With the server down, none of the four profile-update codes reaches a callback.
		for (int code : new int[] {DateDealConfig.MyInforMation, DateDealConfig.MyInforAddress, DateDealConfig.MYGuoMinshi, DateDealConfig.My_Remark}) {
			Screen failed = new Screen();
			assertTrue(run(failed, new InteractHttpUntils(failed, code, "parent1", "小明")).isEmpty());
		}
		server = KindergartenServer.start(new URL(DateDealConfig.SERVER).getPort());
	}
}
