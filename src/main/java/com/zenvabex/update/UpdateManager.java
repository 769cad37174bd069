/*
 * Runs an app update in three steps: a confirm dialog, a background download into update.apk in
 * the external storage's yuanbao folder under a horizontal progress dialog, and an install Intent
 * for that file. The download thread never touches views. It reports progress, completion or
 * failure to mHandler, which runs on the main looper. Cancelling the dialog sets interceptFlag,
 * which the read loop checks before each block.
 */
package com.zenvabex.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新: 询问是否更新, 下载安装包 (显示进度), 下载完交给系统安装
 */
public class UpdateManager {

	/**
	 * Message codes sent from the download thread to mHandler.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERROR = 3;

	private Context mContext;
	private String apkUrl;
	private ProgressDialog downloadDialog;
	private File apkFile = new File(Environment.getExternalStorageDirectory() + "/yuanbao/", "update.apk");
	/**
	 * volatile because the main thread sets it on cancel and the download thread reads it in its
	 * loop.
	 */
	private volatile boolean interceptFlag = false;

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// arg1 is a percentage, which matches setMax(100).
				downloadDialog.setProgress(msg.arg1);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				// DOWN_OVER is sent only when the loop ended without a cancel, that is, when the
				// stream reached its end.
				installApk();
				break;
			case DOWN_ERROR:
				downloadDialog.dismiss();
				Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public UpdateManager(Context context, String apkUrl) {
		this.mContext = context;
		this.apkUrl = apkUrl;
	}

	/** 询问用户是否更新 */
	public void checkUpdateInfo() {
		new AlertDialog.Builder(mContext).setTitle("软件版本更新").setMessage("有新的版本，是否下载更新？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void showDownloadDialog() {
		// Reset so a download started after an earlier cancel is not stopped at once.
		interceptFlag = false;
		downloadDialog = new ProgressDialog(mContext);
		downloadDialog.setTitle("软件版本更新");
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setMax(100);
		downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				// Cancelling only sets the flag. The thread stops after its current read and then
				// sends neither DOWN_OVER nor DOWN_ERROR.
				interceptFlag = true;
			}
		});
		downloadDialog.show();
		new Thread(new Runnable() {
			public void run() {
				downloadApk();
			}
		}).start();
	}

	/** 后台线程: 下载安装包到 SD 卡 */
	private void downloadApk() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// A non-200 status is routed to the catch as a failure.
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			// getContentLength gives -1 when the server sends no length; then no progress messages
			// are sent and the bar stays at 0.
			int length = conn.getContentLength();
			apkFile.getParentFile().mkdirs();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(apkFile);
			byte[] buf = new byte[4096];
			int count = 0, numread;
			try {
				// The flag is checked before each read, so a cancel takes effect after at most one
				// more 4096-byte block.
				while (!interceptFlag && (numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
					count += numread;
					if (length > 0) {
						// count * 100L uses long arithmetic so large files cannot overflow int;
						// 1,500,000 of 3,000,000 bytes gives 50.
						mHandler.obtainMessage(DOWN_UPDATE, (int) (count * 100L / length), 0).sendToTarget();
					}
				}
			} finally {
				// Closes the file, the stream and the connection whether the loop ended, was
				// cancelled or threw.
				fos.close();
				is.close();
				conn.disconnect();
			}
			if (!interceptFlag) {
				mHandler.sendEmptyMessage(DOWN_OVER);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, timeouts included (10 s to connect, 30 s to read), closes the dialog
			// and shows a toast through DOWN_ERROR.
			mHandler.sendEmptyMessage(DOWN_ERROR);
		}
	}

	/** 交给系统安装 */
	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file URI of the saved package with the package-archive MIME type lets the system
		// choose an installer.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}
}
