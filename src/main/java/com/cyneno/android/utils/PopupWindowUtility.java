package com.cyneno.android.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopupWindowUtility {
	/**
	 * Only one popup is tracked; showing a new one dismisses the previous one.
	 */
	private static PopupWindow popUp = null;

	/**
	 * Dismisses any current popup and shows a new one at the bottom of the
	 * screen of the given view with a text and an OK button. The activity must implement
	 * View.OnClickListener to handle the button click.
	 */
	public static void showNewPopupWindow(Activity activity, int layoutId,
			View view) {
		dismissCurrentPopupWindow();
		popUp = new PopupWindow(activity);
		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView txtView = new TextView(activity.getApplicationContext());
		txtView.setText("This is text in popup window");
		Button btn = new Button(activity);
		// Throws ClassCastException if the activity does not implement View.OnClickListener.
		btn.setOnClickListener((View.OnClickListener) activity);
		btn.setText("OK");
		layout.addView(txtView, params);
		layout.addView(btn, params);
		popUp.setContentView(layout);
		// The given view, which is in the activity's window, lends the popup its window token.
		popUp.showAtLocation(view, Gravity.BOTTOM, 10, 10);
		// Moves the shown popup to 50,50 and sizes it 300x80 pixels, replacing the 10,10 offsets
		// above.
		popUp.update(50, 50, 300, 80);
	}

	public static void dismissCurrentPopupWindow() {
		if (popUp != null) {
			popUp.dismiss();
		}
		popUp = null;
	}

}
