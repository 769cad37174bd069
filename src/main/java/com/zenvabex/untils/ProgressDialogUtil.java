/*
 * Keeps at most one progress dialog open through one shared instance. Starting a dialog first
 * closes the earlier one; stopping dismisses it if shown and drops the reference.
 */
package com.zenvabex.untils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局的进度对话框
 */
public class ProgressDialogUtil {

	private static ProgressDialogUtil instance = new ProgressDialogUtil();
	private ProgressDialog progressDialog;

	public static ProgressDialogUtil getInstance() {
		return instance;
	}

	public void startProgressDialog(Context context, String title, String message) {
		// Closing the old dialog first means two quick starts never leave a dialog that
		// stopProgressDialog can no longer reach.
		stopProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public void stopProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}
}
