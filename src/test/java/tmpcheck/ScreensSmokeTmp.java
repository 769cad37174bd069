package tmpcheck;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import com.zenvabex.meimengeu.*;
import java.io.*;
import java.net.InetSocketAddress;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreensSmokeTmp {
	static HttpServer server;
	static String lastUpload = "";
	@BeforeClass public static void up() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String u = ex.getRequestURI().toString();
			String body;
			if (u.contains("login.action")) body = u.contains("pwd=good") ? "{\"code\":0,\"msg\":\"success\",\"data\":{\"address\":\"a\",\"classes\":\"c\",\"classid\":\"3\",\"guominshi\":\"g\",\"kindergarten\":\"k\",\"kindergartenid\":\"5\",\"name\":\"Kid\",\"nickname\":\"n\",\"parentname\":\"p\",\"profileimg\":\"\",\"remark\":\"r\",\"role\":\"0\",\"teacherid\":\"9\",\"tel\":\"1\",\"totalpraise\":\"1\",\"totalflower\":\"2\",\"totalsun\":3,\"userid\":\"7\",\"username\":\"u1\"}}" : "{\"code\":1,\"msg\":\"bad password\"}";
			else if (u.contains("noreadmsglist")) body = "{\"code\":0,\"msg\":\"success\",\"data\":{\"1\":1,\"2\":2,\"5\":1,\"13\":2,\"7\":4}}";
			else if (u.contains("getnotifi")) body = u.contains("page=1") ? "{\"code\":0,\"msg\":\"success\",\"data\":[{\"date\":\"2024-01-02\",\"list\":[{\"id\":11,\"createtime\":\"t\",\"content\":\"hello\",\"createuid\":\"1\",\"type\":2,\"status\":0},{\"id\":12,\"createtime\":\"t\",\"content\":\"menu\",\"createuid\":\"1\",\"type\":3,\"status\":0}]}]}" : "{\"code\":0,\"msg\":\"success\",\"data\":[]}";
			else if (u.contains("updateuserinfo")) { lastUpload = new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1"); body = "{\"code\":0,\"msg\":\"success\",\"data\":\"http://x/new.jpg\"}"; }
			else body = "{\"code\":0,\"msg\":\"success\",\"data\":{}}";
			byte[] b = body.getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length); ex.getResponseBody().write(b); ex.close();
		});
		server.start();
		System.setProperty("kindergarten.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}
	@AfterClass public static void down() { server.stop(0); }

	static void waitFor(java.util.function.BooleanSupplier c) throws Exception {
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) { Thread.sleep(25); ShadowLooper.idleMainLooper(); Robolectric.flushBackgroundThreadScheduler(); }
	}

	@Test public void flow() throws Exception {
		org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService("connectivity"));
		GuideActivity g = Robolectric.setupActivity(GuideActivity.class);
		g.findViewById(R.id.start).performClick();
		assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(g).getNextStartedActivity().getComponent().getClassName());

		LoginActivity l = Robolectric.setupActivity(LoginActivity.class);
		l.findViewById(R.id.login).performClick();
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) l.findViewById(R.id.username)).setText("u1");
		((EditText) l.findViewById(R.id.password)).setText("bad");
		l.findViewById(R.id.login).performClick();
		waitFor(() -> "bad password".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("bad password", ShadowToast.getTextOfLatestToast());
		((EditText) l.findViewById(R.id.password)).setText("good");
		l.findViewById(R.id.login).performClick();
		waitFor(l::isFinishing);
		assertTrue(l.isFinishing());
		SharedPreferences p = l.getSharedPreferences("MAIN", 0);
		assertEquals("Kid", p.getString("name", null)); assertEquals("9", p.getString("teacherid", null)); assertTrue(p.getBoolean("alreadyLogin", false));

		WelcomeActivity w = Robolectric.setupActivity(WelcomeActivity.class);
		waitFor(w::isFinishing);
		assertEquals(MainViewActivity.class.getName(), Shadows.shadowOf(w).getNextStartedActivity().getComponent().getClassName());

		MainViewActivity m = Robolectric.setupActivity(MainViewActivity.class);
		assertSame(m, MainViewActivity.instance);
		final ViewGroupHolder h = new ViewGroupHolder(m);
		waitFor(() -> h.badge(0).equals("3") && h.feed() >= 2);
		assertEquals("3", h.badge(0)); assertEquals("3", h.badge(4)); assertEquals("4", h.badge(8)); assertEquals(View.GONE, h.badgeView(1).getVisibility());
		m.setNoReadMsgCount(0); assertEquals("2", h.badge(0));
		m.clearHonorMsg(); assertEquals(View.GONE, h.badgeView(8).getVisibility());
		System.out.println("feed count " + h.feed());
		android.widget.ListView lv = (android.widget.ListView) m.findViewById(R.id.listview);
		lv.performItemClick(null, 1, 0);
		Intent ci = Shadows.shadowOf(m).getNextStartedActivity();
		assertEquals(ChildActivity.class.getName(), ci.getComponent().getClassName());
		assertEquals("11", ci.getStringExtra("id")); assertEquals(0, ci.getIntExtra("isread", 1));
		lv.performItemClick(null, 2, 0);
		assertEquals(CookBookActivity.class.getName(), Shadows.shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		m.findViewById(R.id.menu_btn).performClick();
		assertTrue(m.mSlidingMenu.isMenuShowing());
		ShadowLooper.idleMainLooper();
		assertNotNull(m.findViewById(R.id.expand_tree_view));
		m.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK));
		assertFalse(m.mSlidingMenu.isMenuShowing());

		AboutActivity a = Robolectric.setupActivity(AboutActivity.class);
		System.out.println("about " + ((TextView) a.findViewById(R.id.version)).getText());

		// avatar
		File f = File.createTempFile("img", ".jpg"); try (FileOutputStream o = new FileOutputStream(f)) { o.write("JPEGDATA".getBytes()); }
		EditPictureActivity e = Robolectric.setupActivity(EditPictureActivity.class);
		ShadowActivity.IntentForResult r = Shadows.shadowOf(e).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
		Shadows.shadowOf(e).receiveResult(r.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		waitFor(e::isFinishing);
		assertTrue(e.isFinishing());
		assertEquals("http://x/new.jpg", p.getString("profileimg", null));
		assertTrue(lastUpload.contains("name=\"profileimg\"") && lastUpload.contains("JPEGDATA"));

		java.util.ArrayList<String> imgs = new java.util.ArrayList<>(); imgs.add("http://127.0.0.1:" + server.getAddress().getPort() + "/a.jpg");
		GrowthRecordPhotosActiviy gp = Robolectric.buildActivity(GrowthRecordPhotosActiviy.class, new Intent().putStringArrayListExtra("images", imgs)).setup().get();
		gp.findViewById(R.id.download).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("保存"));
		System.out.println("download toast " + ShadowToast.getTextOfLatestToast());
	}

	static class ViewGroupHolder {
		MainViewActivity m; ViewGroupHolder(MainViewActivity m) { this.m = m; }
		TextView badgeView(int i) { return (TextView) ((android.view.ViewGroup) m.findViewById(R.id.entries)).getChildAt(i).findViewById(R.id.entry_count); }
		String badge(int i) { return badgeView(i).getText().toString(); }
		int feed() { return ((android.widget.ListView) m.findViewById(R.id.listview)).getAdapter().getCount(); }
	}
}
