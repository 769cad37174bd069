package com.zenvabex.meimengeu;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenvoVel.view.ImageSurfaceView;
import com.fenvoVel.view.VideoLayout;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

/** Live video: the class's camera is found on the camera platform and its frames are shown. */
public class LiveTest extends JobTest {

	/**
	 * System properties are global to the JVM, so the camera list is cleared after each test so
	 * that later tests do not see it.
	 */
	@After
	public void clearCameras() {
		System.clearProperty("vigocam.cameras");
	}

	/** What draws the video's frames. */
	private static ImageSurfaceView surface(VideoLayout video) throws Exception {
		// Reads the private field "mSV" by reflection. If the field is renamed, this throws
		// NoSuchFieldException.
		Field sv = VideoLayout.class.getDeclaredField("mSV");
		sv.setAccessible(true);
		return (ImageSurfaceView) sv.get(video);
	}

	@Test
	public void classCameraFoundAndItsFramesShown() throws Exception {
		// The class's camera is listed second, so simply taking the first entry would fail the
		// serial check below.
		System.setProperty("vigocam.cameras", "VG0002:园门口,VG0001:大一班教室,VG0003:操场");
		login();
		LiveActivity live = open(LiveActivity.class);
		VideoLayout video = live.mSelectedVideo;
		// The camera is read only after this wait. Both conditions must hold together before the
		// frames are checked.
		await(() -> video.isVideoOn() && video.getChildAt(1).getVisibility() == View.GONE);
		assertEquals("VG0001", video.getCamera().CameraSerialNO);
		ImageSurfaceView frames = surface(video);
		await(() -> frames.getpicture() != null);
		// One frame is 320 × 240 = 76800 entries long.
		assertEquals(320 * 240, frames.getpicture().length);
		assertEquals(View.VISIBLE, video.getChildAt(2).getVisibility());
		await(() -> video.getBitmap() != null);	// a snapshot of the shown frame
		assertEquals(320, video.getBitmap().getWidth());
	}
}
