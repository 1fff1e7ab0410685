package com.renvofen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.cyneno.android.components.menu.Menu_D;
import com.cyneno.android.utils.GpsLocationListener;
import com.google.analytics.tracking.android.EasyTracker;
import com.renvofen.util.DataLoadingHistory;
import com.renvofen.util.GlobalVariables;
import com.renvofen.vo.ListDataManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the app keeps its state in statics, which live on from test to test in
 * Robolectric's sandbox, so each test starts from the state of a new process. The stand-in
 * servers (stubs/) answer the app's calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Runs before every test of each subclass. Any static the app keeps that is not reset here
	 * carries into the next test.
	 */
	@Before
	public void newProcess() throws Exception {
		// Set true, as at a fresh start. ArticleTest sets it false before opening a list on its
		// own.
		GlobalVariables.isAppStartUp = true;
		GlobalVariables.adBannerView = null;
		GlobalVariables.adBannerWebView = null;
		GlobalVariables.adBannerWebViewClient = null;
		GlobalVariables.viewToBeRemoved = null;
		GlobalVariables.isAnimationCalled = false;
		GlobalVariables.futureListDataManager = new ListDataManager();
		GlobalVariables.featuresListDataManager = new ListDataManager();
		GlobalVariables.roadtestsListDataManagery = new ListDataManager();
		GlobalVariables.photoListDataManagery = new ListDataManager();
		GlobalVariables.twitterFeedsDataLoadingHistory = new DataLoadingHistory();
		GlobalVariables.twitterFeeds = null;
		GlobalVariables.videoItemList = null;
		GlobalVariables.videoItemListUpdatedOn = null;
		GlobalVariables.currGallery = null;
		GlobalVariables.currLocation = null;
		GlobalVariables.currFutureFeaturesRoadtestsVO = null;
		// locationArray is a private static, so it is reached by reflection. Left as it is, fixes
		// from one test would still be there for the next test's Home.
		Field fixes = GpsLocationListener.class.getDeclaredField("locationArray");
		fixes.setAccessible(true);
		((List<?>) fixes.get(null)).clear();
		Menu_D.removeAllMenuItems();
		// Emptied so AnalyticsTest sees only the views its own screens report.
		EasyTracker.getTracker().getTrackedViews().clear();
	}

	/** Gives the location manager a fix, as the device would. */
	protected static void giveLocation(Activity activity, double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Runs the listener calls the simulated fix posted to the main looper.
		idle();
	}

	/** Runs what the main looper holds. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app's background tasks run, and their results reach the main looper, until done. */
	protected static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		// A 40 s limit, above the roughly 20 s that the no-fix test waits for its alert.
		long end = System.currentTimeMillis() + 40000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			// Idling on both sides of the sleep delivers results posted before the sleep and
			// during it.
			idle();
			Thread.sleep(50);
			idle();
		}
		// Checked once more, so a condition that turned true right at the deadline still passes.
		assertTrue("timed out waiting for " + what, done.getAsBoolean());
	}
}
