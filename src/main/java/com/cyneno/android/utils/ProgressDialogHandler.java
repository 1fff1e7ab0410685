/*
 * Keeps one progress dialog at a time in a static field shared by all callers. Starting a dialog
 * first dismisses the current one, and stopping it clears the field.
 */
package com.cyneno.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogHandler {
	private static ProgressDialog progressDialog = null;

	public static void startProgressDialog(Activity activity, String message) {
		stopProgressDialog();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public static void stopProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The dismissed dialog is let go, so it no longer holds its activity.
		progressDialog = null;
	}

	protected void finalize() throws Throwable {
		stopProgressDialog();
		super.finalize();
	}
}
