/*
 * Builds and shows a non-cancelable alert dialog and acts on its buttons. One constructor gives a
 * single "Ok" button; the other gives positive and negative buttons with the given labels. The
 * handler is its own click listener: a click records which button was pressed and starts the
 * intent tied to that button, if one was given. The dialog is shown via runOnUiThread.
 */
package com.cyneno.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

public class AlertDialogHandler implements DialogInterface.OnClickListener {

	private Activity context;
	private static AlertDialog.Builder builder = null;
	private Intent intent1;
	private Intent intent2;
	private boolean response;
	private AlertDialog alert;
	
	public AlertDialogHandler(Activity context, String msg, String title,
			int iconId, Intent intent1) {

		this.context = context;
		this.intent1 = intent1;
		builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		// An iconId of 0 means no icon here; the two-button constructor sets the icon
		// unconditionally.
		if (iconId != 0)
			builder.setIcon(iconId);
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", this);
		
		alert = builder.create();  
		//Set the Dialog Title  
		alert.setTitle(title);
		
		// display the dialog  
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				alert.show();
			}
		});
	}

	public AlertDialogHandler(Activity context, String msg, String title,
			String posText, String negText, int iconId, Intent intent1,
			Intent intent2) {

		this.context = context;
		this.intent1 = intent1;
		this.intent2 = intent2;
		builder = new AlertDialog.Builder(context);
		builder.setMessage(msg);
		builder.setIcon(iconId);
		builder.setCancelable(false);
		builder.setPositiveButton(posText, this);
		builder.setNegativeButton(negText, this);
		
		alert = builder.create();  
		//Set the Dialog Title  
		alert.setTitle(title);  

		// display the dialog  
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				alert.show();
			}
		});
	}

	public void onClick(final DialogInterface dIn, final int toWhichButton) {
		// A click on any other button leaves response unchanged.
		if (toWhichButton == DialogInterface.BUTTON_POSITIVE) {
			response = true;
		} else if (toWhichButton == DialogInterface.BUTTON_NEGATIVE) {
			response = false;
		}
		// An intent is started only when it was supplied; with a null intent the click just
		// records the response.
		if (intent1 != null && toWhichButton == DialogInterface.BUTTON_POSITIVE) {
			context.startActivity(intent1);
			response = true;
		} else if (intent2 != null && toWhichButton == DialogInterface.BUTTON_NEGATIVE) {
			context.startActivity(intent2);
			response = false;
		}
	}

	/**
	 * False until a positive click arrives; afterwards it reflects the most recent positive or
	 * negative click.
	 */
	public boolean isResponse() {
		return response;
	}

}
