/*
 * Stand-in for Google Analytics' Tracker (Google Analytics SDK for Android), which no registry
 * serves. It sends nothing: each view name is logged and kept, in order, in getTrackedViews().
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracker {

	private static final String TAG = "Tracker";

	private final List<String> trackedViews = Collections.synchronizedList(new ArrayList<String>());

	public void trackView(String appScreen) {
		trackedViews.add(appScreen);
		Log.i(TAG, "trackView " + appScreen);
	}

	/**
	 * The view names reported so far, oldest first.
	 */
	public List<String> getTrackedViews() {
		return trackedViews;
	}
}
