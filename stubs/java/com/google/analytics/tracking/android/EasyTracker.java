/*
 * Stand-in for Google Analytics' EasyTracker (Google Analytics SDK for Android), which no
 * registry serves. It only logs the activity start and stop calls; the view names go to Tracker.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {

	private static final String TAG = "EasyTracker";

	private static EasyTracker instance = new EasyTracker();

	private static Tracker tracker = new Tracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getName());
	}
}
