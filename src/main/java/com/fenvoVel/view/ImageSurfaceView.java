/*
 * Frames arrive through updateImageItem on the thread that receives video data. The snapshot
 * getters read the shared volatile frame reference and report null or 0 until the first frame
 * arrives. Call setHandler before frames come in. If no handler is set, the first-frame notice is
 * skipped, and mShown stays false until a frame arrives with a handler set.
 */
package com.fenvoVel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.vigocam.MobileClientLib.MediaDataInfo;

/**
 * 把收到的每一帧视频画到 SurfaceHolder 上（缩放到视图大小），并保留最后一帧的像素供截图。
 * 第一帧到达时给 handler 发消息 4，让视频层显示出来。
 */
public class ImageSurfaceView {

	private SurfaceHolder mHolder;
	private Handler mHandler;
	/** 最后一帧 */
	private volatile MediaDataInfo mFrame;
	/**
	 * Set once message 4 has been sent; startRun clears it so the next frame notifies again.
	 */
	private boolean mShown;

	public ImageSurfaceView(Context context, SurfaceHolder holder) {
		mHolder = holder;
	}

	/** 开始播放：下一帧到达时重新通知 handler */
	public void startRun() {
		mShown = false;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * 在收到视频数据的线程上调用。w、h 是视图大小，为 0 时用画布大小。
	 */
	public void updateImageItem(MediaDataInfo frame, int fps, String name, int w, int h) {
		mFrame = frame;
		// 先让视频层可见，它的 surface 建好后才能画
		if (!mShown && mHandler != null) {
			mShown = true;
			mHandler.sendEmptyMessage(4);
		}
		Canvas canvas = mHolder.lockCanvas();
		// lockCanvas returns null while the surface does not exist yet. The frame is then not
		// drawn, but it is still kept as the last frame.
		if (canvas == null) {
			return;
		}
		try {
			Bitmap bitmap = Bitmap.createBitmap(frame.pixels, frame.width, frame.height, Bitmap.Config.ARGB_8888);
			// Example: w=640 and h=0 on a 360-high canvas gives a 640x360 target. The whole bitmap
			// is stretched to fill it, whatever its aspect ratio.
			Rect dst = new Rect(0, 0, w > 0 ? w : canvas.getWidth(), h > 0 ? h : canvas.getHeight());
			canvas.drawBitmap(bitmap, null, dst, null);
			// Each frame creates a new bitmap, and recycling frees its pixel memory at once
			// instead of waiting for collection.
			bitmap.recycle();
		} finally {
			// In finally so the surface is always unlocked and posted, even if creating the bitmap
			// throws.
			mHolder.unlockCanvasAndPost(canvas);
		}
	}

	/** 最后一帧的 ARGB 像素 */
	public int[] getpicture() {
		// Returns the stored frame's array itself, not a copy.
		return mFrame == null ? null : mFrame.pixels;
	}

	public int getAVIwidth() {
		return mFrame == null ? 0 : mFrame.width;
	}

	public int getAVIheight() {
		return mFrame == null ? 0 : mFrame.height;
	}
}
