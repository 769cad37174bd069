/*
 * Logs in and works the my-details screen against the test server. It checks the shown details,
 * changes each one through ModifyInfoActivity with the result handed back by receiveResult, and
 * expects a reopened screen to show the saved values. Other tests stop the server to see a failed
 * save reported, and record each password-change query through an extra handler before passing it
 * on to the server's own handler. The last test feeds a small PNG through the content resolver and
 * checks the upload, the stored URL and the avatar that is shown.
 */
package com.zenvabex.meimengeu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import kindergarten.KindergartenServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** My details: shown from the server, changed, the password and the avatar. */
public class MyInfoTest extends JobTest {

	/** Changes one detail through its line on my details and ModifyInfoActivity's save. */
	private static void change(MyInfoActivity my, int line, int field, String value) throws Exception {
		my.findViewById(line).performClick();
		Intent intent = nextStarted();
		ModifyInfoActivity modify = open(ModifyInfoActivity.class, intent);
		((EditText) modify.findViewById(field)).setText(value);
		modify.findViewById(R.id.activity_head_right).performClick();
		// Waiting for the modify screen to finish means the save has been answered before its
		// result is handed back.
		await(modify::isFinishing);
		shadowOf(my).receiveResult(intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
	}

	private static String[] details(MyInfoActivity my) {
		return new String[] {text(my, R.id.myinformatinon_nickname), text(my, R.id.myinformation_address),
				text(my, R.id.myinformation_guominshi), text(my, R.id.myinformation_beizhu)};
	}

	@Test
	public void detailsShownAndChanged() throws Exception {
		login();
		MyInfoActivity my = open(MyInfoActivity.class);
		// The telephone field fills only once the server replies, so it marks the details as
		// loaded.
		await(() -> text(my, R.id.myinformation_tel).equals("13800000001"));
		assertEquals("李小明", text(my, R.id.myinformation_name));
		assertEquals("张丽", text(my, R.id.myinformation_parentname));
		assertArrayEquals(new String[] {"小明妈妈", "幸福路8号", "花生过敏", "13900000001"}, details(my));

		my.findViewById(R.id.nickname_relayout).performClick();
		ModifyInfoActivity modify = (ModifyInfoActivity) openNext();
		((EditText) modify.findViewById(R.id.nickname)).setText("一二三四五六七八九");
		modify.findViewById(R.id.activity_head_right).performClick();
		// Nine characters are refused by a toast that is read at once; the limit in the message is
		// eight.
		assertEquals("昵称不能超过8个字！", toast());
		change(my, R.id.nickname_relayout, R.id.nickname, "明明妈");
		change(my, R.id.homeadress_line, R.id.content, "光明路1号");
		change(my, R.id.guominshi_line, R.id.content, "无");
		// The remark line's screen takes its input in the field with the nickname id.
		change(my, R.id.remark_line, R.id.nickname, "13911112222");
		String[] changed = {"明明妈", "光明路1号", "无", "13911112222"};
		assertArrayEquals(changed, details(my));
		// A changed nickname is also stored in preferences.
		assertEquals("明明妈", prefs().getString("nickname", ""));
		MyInfoActivity again = open(MyInfoActivity.class);
		await(() -> text(again, R.id.myinformation_tel).equals("13800000001"));
		assertArrayEquals(changed, details(again));
	}

	@Test
	public void failedSaveIsTold() throws Exception {
		login();
		open(MyInfoActivity.class).findViewById(R.id.homeadress_line).performClick();
		ModifyInfoActivity modify = (ModifyInfoActivity) openNext();
		// The server is stopped only after the modify screen has opened, so only the save fails.
		server.stop();
		((EditText) modify.findViewById(R.id.content)).setText("光明路1号");
		modify.findViewById(R.id.activity_head_right).performClick();
		await(() -> "网络异常请稍候再试".equals(toast()));
		// After a failed save the screen stays open.
		assertFalse(modify.isFinishing());
	}

	private static void revise(RevisePassActiviy r, String old, String pwd, String pwd2) {
		((EditText) r.findViewById(R.id.oldpassword)).setText(old);
		((EditText) r.findViewById(R.id.newpassword)).setText(pwd);
		((EditText) r.findViewById(R.id.twonewpassword)).setText(pwd2);
		r.findViewById(R.id.password_preserve).performClick();
	}

	@Test
	public void passwordChanged() throws Exception {
		login();
		// what reaches the server in the address of each password change
		List<String> queries = new ArrayList<String>();
		Field http = KindergartenServer.class.getDeclaredField("server");
		Method handle = KindergartenServer.class.getDeclaredMethod("handle", HttpExchange.class);
		http.setAccessible(true);
		handle.setAccessible(true);
		((HttpServer) http.get(server)).createContext("/kindergarten/service/app!updatepwd.action", ex -> {
			queries.add(ex.getRequestURI().getRawQuery());
			try {
				handle.invoke(server, ex);
			} catch (ReflectiveOperationException e) {
				// An HttpHandler may only throw IOException, so reflection errors are wrapped in
				// one.
				throw new IOException(e);
			}
		});
		open(MyInfoActivity.class).findViewById(R.id.my_xiugaipassword).performClick();
		RevisePassActiviy r = (RevisePassActiviy) openNext();
		// The first two attempts are stopped by the screen's checks, with toasts read at once, so
		// only the wrong old password and the accepted change reach the server: two queries.
		revise(r, "", "abc123", "abc123");
		assertEquals("旧密码不能为空", toast());
		revise(r, "123456", "abc123", "abc124");
		assertEquals("两次密码输入不一致请重新输入", toast());
		revise(r, "111111", "abc123", "abc123");
		await(() -> "原密码错误".equals(toast()));
		revise(r, "123456", "xm+2024", "xm+2024");
		await(() -> "密码修改成功".equals(toast()));
		assertTrue(r.isFinishing());
		assertEquals(2, queries.size());
		// No recorded query may contain "pwd", and the queries themselves form the failure
		// message.
		assertFalse(queries.toString(), queries.toString().contains("pwd"));

		// Clearing preferences drops the stored account, so the log-in below has to use the new
		// password.
		prefs().edit().clear().commit();
		// Reaching the main screen with xm+2024 shows that the new password, "+" included, was
		// stored as typed.
		assertEquals(MainViewActivity.class.getName(), login("parent1", "xm+2024").getComponent().getClassName());
	}

	@Test
	public void newAvatarUploadedStoredAndShown() throws Exception {
		login();
		// The controller is kept so that the screen can be paused and resumed later.
		ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
		MyInfoActivity my = controller.get();
		my.findViewById(R.id.myinformation_touxiang).performClick();
		EditPictureActivity edit = (EditPictureActivity) openNext();
		// The picture screen at once asks for content to pick, and the test answers that request
		// below.
		Intent pick = nextStarted();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 5 by 3 image; its width of 5 identifies the shown bitmap later.
		ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// Reading this content URI returns the PNG bytes.
		shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		await(edit::isFinishing);

		String url = prefs().getString("profileimg", "");
		// The URL stored as profileimg must serve exactly the bytes that were uploaded.
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(png.toByteArray(), in.readAllBytes());
		}
		// Pausing and resuming the screen must bring up the new avatar, which is recognised by its
		// width.
		controller.pause().resume();
		ImageView avatar = my.findViewById(R.id.myinformation_touxiang);
		await(() -> avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 5);
	}
}
