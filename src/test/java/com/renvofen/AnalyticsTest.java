/*
 * Drives the app in Robolectric from Home into each section, then into an article and the image
 * gallery. It checks the view names EasyTracker recorded, in the order the screens were built.
 * Home first needs a location fix and its weather. Six taps on the selected icon, with a wheel
 * drag between them, start the sections, and open builds each started intent's activity. The
 * section lists must fill before the article and gallery rows can be tapped.
 */
package com.renvofen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.renvofen.activity.Home;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class AnalyticsTest extends AppTestBase {

	/** Home, the six sections, an article and the image gallery each report their view name. */
	@Test
	public void everyScreenReportsItsViewName() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		giveLocation(home, 34.05, -118.25);
		TextView temperature = (TextView) home.findViewById(R.id.lblTemperature);
		waitFor("the weather", () -> temperature.getText().length() > 0);
		Activity[] sections = new Activity[6];
		for (int i = 0; i < 6; i++) {
			// Each pass starts the selected section and then drags one section on, so the six
			// passes give Road Tests, Twitter, Photos, Videos, Future and Features, the names
			// expected after HOME.
			home.findViewById(R.id.imgSelectedMenu).performClick();
			sections[i] = open(shadowOf(home).getNextStartedActivity());
			nextSection(home.findViewById(R.id.imgWheel));
		}
		for (Activity section : sections) {
			// Some sections are a ListActivity and others hold an AdapterView under
			// android.R.id.list, so the rows are found either way.
			AdapterView<?> rows = section instanceof ListActivity ? ((ListActivity) section).getListView()
					: (AdapterView<?>) section.findViewById(android.R.id.list);
			waitFor(section.getLocalClassName(), () -> rows.getAdapter() != null && rows.getCount() > 0);
		}
		// Index 4 is the Future section, and the article its first row starts also reports Future,
		// so Future appears twice in the expected list.
		ListView future = (ListView) sections[4].findViewById(android.R.id.list);
		future.performItemClick(null, 0, 0);
		Activity article = open(shadowOf(sections[4]).getNextStartedActivity());
		TextView title = (TextView) article.findViewById(R.id.lblTitle);
		waitFor("the article", () -> title.getText().length() > 0);
		ListView photos = (ListView) sections[2].findViewById(android.R.id.list);
		// Index 2 is Photos: the first row's view is built straight from the adapter, and clicking
		// its first image starts the gallery.
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.imgListImage1).performClick();
		Activity gallery = open(shadowOf(sections[2]).getNextStartedActivity());
		AdapterView<?> images = (AdapterView<?>) gallery.findViewById(R.id.examplegallery);
		waitFor("the gallery", () -> images.getAdapter() != null);
		// The order is the order of creation: HOME, the six sections, the article and then Image
		// Gallery. newProcess clears this list before each test.
		assertEquals(Arrays.asList("HOME", "Road Tests", "Twitter", "Photos", "Videos", "Future", "Features", "Future", "Image Gallery"),
				EasyTracker.getTracker().getTrackedViews());
	}

	/**
	 * Passes the intent to the built activity so its extras reach the screen. asSubclass throws if
	 * the named class is not an Activity.
	 */
	private static Activity open(Intent intent) throws ClassNotFoundException {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** Drags the wheel six 20 px steps to the right, one section on, and lets go. */
	private static void nextSection(View wheel) {
		// i = 0 presses at x 300, i = 1 to 6 move to 320 through 420, and i = 7 releases at 420,
		// the place of the last move.
		for (int i = 0; i <= 7; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 7 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			long now = SystemClock.uptimeMillis();
			MotionEvent event = MotionEvent.obtain(now, now, action, 300 + 20 * Math.min(i, 6), 300, 0);
			wheel.dispatchTouchEvent(event);
			// The event goes back to the pool only after the wheel has handled it.
			event.recycle();
		}
	}
}
