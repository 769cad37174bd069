/*
 * Loads pictures from URLs into ImageViews, trying a process-wide LruCache of bitmaps, then files
 * under the app cache's images folder, then the network. DisplayImage records which URL each view
 * should now show and serves a memory hit at once. Otherwise it runs getBitmap on a pool thread
 * and posts the result to the main thread. The caches, the pool and the view-to-URL map are
 * static, so all instances and subclasses share them; only cacheDir belongs to an instance.
 * Subclasses change how a bitmap is put on a view by overriding show.
 */
package com.zenvabex.untils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.garvavia.core.datedeal.untils.HttpUntils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载: 后台线程下载, 内存缓存 + 文件缓存 (应用的 cache 目录), 在主线程设置到 ImageView 的图片上
 */
public class ImageLoader {

	/**
	 * The capacity is an eighth of the VM's maximum heap, and sizeOf counts each bitmap's bytes.
	 * With a 64 MB heap, 8 MB of bitmaps are kept before the least recently used are evicted.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * At most five loads run at once; later requests wait in the pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(5);
	// 每个 ImageView 当前要显示的地址 (列表中的 View 会被复用)
	private static final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	private File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		if (url == null || url.length() == 0) {
			// An empty URL clears the view's recorded URL, so a download still pending for this
			// view is not shown on it; the current picture stays.
			imageViews.remove(imageView);
			return;
		}
		// Recorded before any lookup, so only the latest request for a reused view passes the
		// check in the posted task.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			show(imageView, bitmap);
			return;
		}
		// The Handler is bound to the main looper, so show runs on the UI thread whatever thread
		// called DisplayImage.
		final Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				handler.post(new Runnable() {
					public void run() {
						// Drops the bitmap if the view has since been given another URL or
						// cleared, for example a list row reused for another item while this
						// download ran.
						if (bitmap != null && url.equals(imageViews.get(imageView))) {
							show(imageView, bitmap);
						}
					}
				});
			}
		});
	}

	/** 把图片设置到 View 上 */
	protected void show(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	/** 依次从内存、文件、网络取图片 (在后台线程调用); 失败时 null */
	public Bitmap getBitmap(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			return bitmap;
		}
		// The file name is the URL's String.hashCode in decimal, possibly negative, so URLs with
		// equal hash codes use one file.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(30000);
				// Only a 200 reply is stored; any other status returns null without writing a
				// file.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					conn.disconnect();
					return null;
				}
				byte[] date = HttpUntils.readStream(conn.getInputStream());
				conn.disconnect();
				// 先写临时文件再改名, 别的线程不会读到写了一半的文件
				File tmp = new File(cacheDir, file.getName() + "." + Thread.currentThread().getId());
				// The thread id in the temporary name keeps two pool threads that fetch the same
				// URL from writing one file.
				FileOutputStream out = new FileOutputStream(tmp);
				out.write(date);
				out.close();
				tmp.renameTo(file);
			}
			// Reached after a fresh download and when the file already existed. A file that does
			// not decode is deleted, so the next call downloads it again.
			bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
			} else {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, timeouts included (10 s to connect, 30 s to read), deletes the cache
			// file so bad data is not reused.
			file.delete();
		}
		return bitmap;
	}
}
