package com.cyneno.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.renvofen.AppTestBase;
import com.renvofen.util.GlobalVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Location: GenericMethods and GpsLocationListener. */
public class GenericMethodsTest extends AppTestBase {

	/** GenericMethods listens to both providers until it detects the fix in the background; the newest fix is the current one. */
	@Test
	public void detectsTheLocationInTheBackground() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new GenericMethods().showDrivingDirectionsFromCurrentLocation(activity);
		// The fix is given after the call returns, so detection must still be listening when it
		// arrives.
		giveLocation(activity, 41.878114, -87.629798);
		waitFor("the location", () -> GlobalVariables.currLocation != null && !ShadowDialog.getLatestDialog().isShowing());
		// The latitude is kept as degrees times 1,000,000: 41.878114 gives 41878114.
		assertEquals(41878114, GlobalVariables.currLatitude, 0.01);
		assertEquals(-87629798, GlobalVariables.currLongitude, 0.01);

		// The location is found, so its listeners are no longer registered.
		assertTrue(shadowOf(activity.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());

		Location network = new Location(LocationManager.NETWORK_PROVIDER);
		network.setLatitude(39.739236);
		network.setLongitude(-104.990251);
		// A new listener instance still sets the current location, so the current fix is held
		// statically, not per listener.
		new GpsLocationListener().onLocationChanged(network);
		// A null fix is ignored and the last one kept, so the latitude stays at 39.739236.
		new GpsLocationListener().onLocationChanged((Location) null);
		assertEquals(39.739236, GpsLocationListener.getCurrentLocation().getLatitude(), 1e-9);
	}

	/** Without a network the location is not looked for. */
	@Test
	public void noNetworkNoDetection() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With no active network the detection is skipped, though a dialog still opens and closes.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		new GenericMethods().showDrivingDirectionsFromCurrentLocation(activity);
		giveLocation(activity, 41.878114, -87.629798);
		waitFor("the task", () -> !ShadowDialog.getLatestDialog().isShowing());
		// No listener was registered, so the fix given above is never picked up.
		assertNull(GlobalVariables.currLocation);
	}
}
