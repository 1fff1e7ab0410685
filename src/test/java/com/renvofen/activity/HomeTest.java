package com.renvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.renvofen.AppTestBase;
import com.renvofen.R;
import com.renvofen.util.GlobalVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppTestBase {

	private ActivityController<Home> controller;
	private Home home;
	/**
	 * The last touch's x in px; touch() moves on from it by dx.
	 */
	private float x;

	/** Each step sideways turns the wheel 10 degrees, every six move the label on or back (round the end), release sets the icon. */
	@Test
	public void dragTurnsWheelAndMovesSection() throws Exception {
		startHome(34.05, -118.25);
		touch(MotionEvent.ACTION_DOWN, 0);
		for (int step = 1; step <= 5; step++) {
			touch(MotionEvent.ACTION_MOVE, 20);
			// Each 20 px move turns the wheel 10 degrees, so step 5 gives 50.
			assertEquals(10 * step, angle());
			// Below 60 degrees the label stays on the first section.
			assertEquals("ROAD TESTS", label());
		}
		// The selected icon is hidden while the wheel is dragged and shown again on release.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.imgSelectedMenu).getVisibility());
		touch(MotionEvent.ACTION_MOVE, 20);
		// The sixth step reaches 60 degrees, one sector on.
		assertEquals("TWITTER FEED", label());
		touch(MotionEvent.ACTION_UP, 0);
		assertSection("TWITTER FEED", R.drawable.ask, 60);
		assertEquals(View.VISIBLE, home.findViewById(R.id.imgSelectedMenu).getVisibility());
		touch(MotionEvent.ACTION_DOWN, 0);
		// Twelve steps left take the wheel 120 degrees back from 60 to -60, past ROAD TESTS and
		// round the end to GEAR at 300.
		for (int step = 1; step <= 12; step++) {
			touch(MotionEvent.ACTION_MOVE, -20);
		}
		assertEquals("GEAR", label());
		touch(MotionEvent.ACTION_UP, 0);
		assertSection("GEAR", R.drawable.gear, 300);
	}

	/** Tapping the selected icon opens its section, in wheel order, and the order wraps round. */
	@Test
	public void tappingSelectedIconOpensItsSection() throws Exception {
		startHome(34.05, -118.25);
		List<Class<?>> opened = new ArrayList<>();
		// Seven taps over six sections, so the seventh shows the order wrapping back to ROAD
		// TESTS.
		for (int i = 0; i < 7; i++) {
			home.findViewById(R.id.imgSelectedMenu).performClick();
			opened.add(Class.forName(shadowOf(home).getNextStartedActivity().getComponent().getClassName()));
			turn(6);
		}
		assertEquals(Arrays.asList(RoadTestsListActivity.class, TwitterFeedsActivity.class, PhotoListActivity.class,
				VideosActivity.class, FutureListActivity.class, FeaturesListActivity.class, RoadTestsListActivity.class), opened);
	}

	/** With a fix, the time series gives the temperature, then the banner slides in; closing Home stops listening. */
	@Test
	public void fixShowsTemperatureThenBanner() throws Exception {
		startHome(34.05, -118.25);
		assertTrue(temperature(), temperature().matches("\\d+ \u00b0F"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.lytWeatherConditions).getVisibility());
		assertEquals(View.VISIBLE, GlobalVariables.adBannerView.getVisibility());
		// the slide-in has ended: its listener put the wheel back in front
		View wheel = home.findViewById(R.id.lytWheel);
		ViewGroup screen = (ViewGroup) wheel.getParent();
		// The last child is drawn on top; once the banner's animation ends, the wheel must be back
		// there.
		assertSame(wheel, screen.getChildAt(screen.getChildCount() - 1));

		// Closing Home stops its location listeners.
		controller.pause().stop().destroy();
		// After destroy, no listener of Home's is left on the location manager.
		assertTrue(shadowOf(home.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
	}

	/** No fix within the wait gives the error alert, and the banner still comes (the one 20 s test). */
	@Test
	public void noFixGivesAlertAndBanner() throws Exception {
		// No giveLocation, so the wait for a fix runs out.
		home = Robolectric.buildActivity(Home.class).setup().get();
		// The 40 s wait is longer than the roughly 20 s that pass before the no-fix alert.
		waitFor("the banner", () -> GlobalVariables.adBannerView.getVisibility() == View.VISIBLE);
		assertEquals("Your current location could not be found.", alertMessage());
		assertEquals("", temperature());
	}

	/** An error reply (a fix off the weather grid) gives an alert with its message, and the banner. */
	@Test
	public void errorReplyGivesAlertWithItsMessage() throws Exception {
		home = Robolectric.buildActivity(Home.class).setup().get();
		// This point is outside the NDFD grid, so the weather reply is an error.
		giveLocation(home, 51.5, -0.12);
		waitFor("the banner", () -> GlobalVariables.adBannerView.getVisibility() == View.VISIBLE);
		assertEquals("Point with latitude 51.5 longitude -0.12 is not on an NDFD grid", alertMessage());
		assertEquals("", temperature());
	}

	/**
	 * Release picks the sector under the pointer for either direction, mixed ones too,
	 * wraps round both ends, and snaps the wheel to that sector's centre; each drag counts its 60
	 * degrees afresh; moves of 10 px or less do not turn it.
	 */
	@Test
	public void releaseSnapsToSectorUnderPointer() throws Exception {
		startHome(34.05, -118.25);
		// Five steps make 50 degrees. That is past half of the 60-degree sector, so the release
		// snaps on to 60.
		turn(5);
		assertSection("TWITTER FEED", R.drawable.ask, 60);
		touch(MotionEvent.ACTION_DOWN, 0);
		// One step from a fresh down gives 70 degrees, still nearest 60, so the label stays.
		touch(MotionEvent.ACTION_MOVE, 20);
		assertEquals("TWITTER FEED", label());
		touch(MotionEvent.ACTION_UP, 0);
		assertSection("TWITTER FEED", R.drawable.ask, 60);
		// 60 - 20 = 40, which is nearer 60 than 0.
		turn(-2);
		assertSection("TWITTER FEED", R.drawable.ask, 60);
		// 60 - 40 = 20, which is nearer 0.
		turn(-4);
		assertSection("ROAD TESTS", R.drawable.roadtests, 0);
		// 0 - 50 = -50, read as 310, which is nearer 300.
		turn(-5);
		assertSection("GEAR", R.drawable.gear, 300);
		// 300 + 40 = 340, nearer 360, which wraps to 0.
		turn(4);
		assertSection("ROAD TESTS", R.drawable.roadtests, 0);
		// 5 right, then 1 left: net +40 from 0, which snaps to 60.
		turn(5, -1);
		assertSection("TWITTER FEED", R.drawable.ask, 60);
		// 5 left, then 1 right: net -40 from 60 gives 20, which snaps to 0.
		turn(-5, 1);
		assertSection("ROAD TESTS", R.drawable.roadtests, 0);
		touch(MotionEvent.ACTION_DOWN, 0);
		// A single 10 px move does not pass the threshold, so the wheel does not turn.
		touch(MotionEvent.ACTION_MOVE, 10);
		assertEquals(0, angle());
		touch(MotionEvent.ACTION_UP, 0);
		assertSection("ROAD TESTS", R.drawable.roadtests, 0);
	}

	/** One banner WebView, loaded with adUrl, moves from Home into the next screen; its links open outside the app. */
	@Test
	public void adBannerMovesIntoEachScreenAndOpensLinksOutside() throws Exception {
		startHome(34.05, -118.25);
		WebView banner = GlobalVariables.adBannerWebView;
		assertSame(home.findViewById(R.id.lytAdBanner), GlobalVariables.adBannerView.getParent());
		assertEquals(GlobalVariables.adUrl, shadowOf(banner).getLastLoadedUrl());
		home.findViewById(R.id.imgSelectedMenu).performClick();
		// Building the next screen moves the same banner WebView into that screen's lytAdBanner.
		Activity list = Robolectric.buildActivity(RoadTestsListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertSame(banner, GlobalVariables.adBannerWebView);
		assertSame(list.findViewById(R.id.lytAdBanner), GlobalVariables.adBannerView.getParent());
		// true: the banner does not load the link itself; the list starts an ACTION_VIEW intent
		// for it instead.
		assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://ads.example/offer"));
		Intent view = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://ads.example/offer"), view.getData());
		ListView rows = (ListView) list.findViewById(android.R.id.list);
		// Lets the list's own load finish inside this test.
		waitFor("the road tests", () -> rows.getAdapter() != null);
	}

	private void startHome(double latitude, double longitude) throws InterruptedException {
		controller = Robolectric.buildActivity(Home.class).setup();
		home = controller.get();
		giveLocation(home, latitude, longitude);
		waitFor("the weather", () -> temperature().length() > 0);
	}

	/** Touches the wheel, dx px right of the last touch. */
	private void touch(int action, float dx) {
		// Every down restarts at x = 300, so each drag begins from the same place.
		x = action == MotionEvent.ACTION_DOWN ? 300 : x + dx;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 300, 0);
		home.findViewById(R.id.imgWheel).dispatchTouchEvent(event);
		event.recycle();
	}

	/** A drag of 20 px steps, |n| to the right (n > 0) or left for each n, then the release. */
	private void turn(int... runs) {
		touch(MotionEvent.ACTION_DOWN, 0);
		for (int n : runs) {
			for (int i = 0; i < Math.abs(n); i++) {
				// signum is +1 or -1, so every move is exactly 20 px.
				touch(MotionEvent.ACTION_MOVE, Math.signum(n) * 20);
			}
		}
		touch(MotionEvent.ACTION_UP, 0);
	}

	private void assertSection(String label, int icon, int angle) {
		assertEquals(label, label());
		assertEquals(icon, shadowOf(((ImageView) home.findViewById(R.id.imgSelectedMenu)).getDrawable()).getCreatedFromResId());
		assertEquals(angle, angle());
	}

	private String label() {
		return ((Button) home.findViewById(R.id.imgSelectedLabel)).getText().toString();
	}

	private String temperature() {
		return ((Button) home.findViewById(R.id.lblTemperature)).getText().toString();
	}

	private String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The wheel's turn in whole degrees, 0 to 359. */
	private int angle() {
		float[] m = new float[9];
		((ImageView) home.findViewById(R.id.imgWheel)).getImageMatrix().getValues(m);
		// MSKEW_Y holds the rotation's sine and MSCALE_X its cosine, and a uniform scale does not
		// change their ratio. floorMod maps -60 to 300.
		return Math.floorMod(Math.round((float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]))), 360);
	}
}
