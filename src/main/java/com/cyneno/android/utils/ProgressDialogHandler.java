package com.cyneno.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressDialogHandler {
	private static ProgressDialog processDialog = null;

	public static void startProgressDialog(Activity activity, String message) {
		stopProgressDialog();
		processDialog = new ProgressDialog(activity);
		processDialog.setMessage(message);
		processDialog.show();
	}

	public static void stopProgressDialog() {
		if (processDialog != null && processDialog.isShowing()) {
			processDialog.dismiss();
		}
		// The dismissed dialog is let go, so it no longer holds its activity.
		processDialog = null;
	}

	protected void finalize() throws Throwable {
		stopProgressDialog();
		super.finalize();
	}
}
