/*
 * Runs the app's real start path under Robolectric with native graphics so the last screen can be
 * drawn. After launching, it keeps building whichever activity was started last until none is
 * queued, then walks the visible view tree for text and renders the decor view into a PNG; the
 * server is stopped in finally whatever happens.
 */
package com.zenvabex.meimengeu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvavia.core.datedeal.config.DateDealConfig;

import java.io.FileOutputStream;
import java.net.URL;

import kindergarten.KindergartenServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (`mvn test -Dtest=Start`): starts the kindergarten server stand-in, launches
 * HomePageActivity as Android's launcher would, follows each activity it starts, then prints the
 * screen it ends on and saves its picture as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The port comes from DateDealConfig.SERVER so the app's requests reach this server.
		KindergartenServer server = KindergartenServer.start(new URL(DateDealConfig.SERVER).getPort());
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setClass(RuntimeEnvironment.getApplication(), HomePageActivity.class);
			Activity activity = Robolectric.buildActivity(HomePageActivity.class, launch).setup().get();
			Intent next;
			// getNextStartedActivity removes each intent as it reads it; the loop ends on the
			// first screen that starts nothing.
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				activity = Robolectric.buildActivity(screen, next).setup().get();
				// Lets background work finish, since a screen may start the next one only after a
				// reply.
				JobTest.settle();
			}
			View root = activity.getWindow().getDecorView();
			StringBuilder texts = new StringBuilder();
			collectTexts(root, texts);
			System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
			// The picture takes the decor view's laid-out size.
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture: target/start.png");
		} finally {
			server.stop();
		}
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// A hidden view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out; each other one goes on its own indented line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
