package com.cyneno.android.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.Vector;

/**
 * All instances share one static store, so whichever provider reported last supplies the current
 * location.
 */
public class GpsLocationListener implements LocationListener {

	private static Vector<Location> locationArray = new Vector<Location>();

	public static Location getCurrentLocation() {
		if (locationArray.size() > 0) {
			return locationArray.elementAt(0);
		} else {
			return null;
		}

	}

	public void onLocationChanged(Location loc) {
		// Called when a new location is found by the location provider.
		if (loc != null) {
			// Newest fix goes first and only one is kept; null fixes are ignored. Vector keeps
			// these calls synchronized for the polling thread.
			locationArray.add(0, loc);
			if (locationArray.size() > 1) {
				locationArray.remove(1);
			}
		}

	}

	public void onProviderDisabled(String provider) {
		// do nothing
	}

	public void onProviderEnabled(String provider) {
		// do nothing
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		// do nothing
	}
}
