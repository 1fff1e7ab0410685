package com.cyneno.android.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.renvofen.util.GlobalVariables;
import com.renvofen.util.UtilityRenvoFen;

import java.util.Calendar;

/*
 * This class contains all the generic methods i.e. methods which can be used by 
 * all based on requirement
 * 
 */
public class GenericMethods implements IAsyncTask{

	/**
	 * Runs the location wait as an AsynchronousTask with itself as the callback and its id as the
	 * task id.
	 */
	private Activity activity = null;
	
	private static final int TASK_SHOW_DRIVING_DIRECTIONS_FROM_CURRENT_LOCATION = 0;
	
	private boolean calledFromAsynchTask = false;
	
	private static final Long WAIT_TIME_FOR_LOCATION_SEARCH = 20000L;
	
	private static final Long WAIT_TIME = 1500L;

	/** The listeners that requestLocationUpdates registers, removed once the location task ends. */
	private GpsLocationListener gpsProviderListener = null;
	private GpsLocationListener networkProviderListener = null;
	
	public void showDrivingDirectionsFromCurrentLocation(final Activity activity) {
		
		this.activity = activity;
		
		// Listeners are registered only on a direct call; when set from an async task, updates are
		// assumed already requested.
		if(!calledFromAsynchTask){
						
			// Start fetching location
			requestLocationUpdates(this.activity);
		}
		
		AsynchronousTask asynchronousTask =new AsynchronousTask(this.activity, this,
				TASK_SHOW_DRIVING_DIRECTIONS_FROM_CURRENT_LOCATION, true);
		asynchronousTask.execute();
	}	

	//setters&getters
	public boolean isCalledFromAsynchTask() {
		return calledFromAsynchTask;
	}
	public void setCalledFromAsynchTask(boolean calledFromAsynchTask) {
		this.calledFromAsynchTask = calledFromAsynchTask;
	}
	
	
	
	@Override
	public void doInBackground(Integer taskId) throws Exception {
		System.out.println("In doInBack");
		try {
			// Exceptions in the location work are swallowed, so onException is never reached for
			// this task.
			if (taskId == TASK_SHOW_DRIVING_DIRECTIONS_FROM_CURRENT_LOCATION) {
			
				// Detect the location only when a network is available
				if( Utility.isNetworkAvailable(activity)){
					
					detectCurrentLocation();
					
				}else{
					// Without a network the location is not looked for and the posted runnable
					// does nothing.
					activity.runOnUiThread(new Runnable() {
					    public void run() {
					    	
					    }
					});
				}
			}			
			
		} catch (Exception e) {
			// do not do anything, in case showing detecting current location is
			// not important
		}				
	}	


	@Override
	public String getMsg(Integer taskId) {
		if (taskId == TASK_SHOW_DRIVING_DIRECTIONS_FROM_CURRENT_LOCATION) {
			return "detecting current location";
		}
		return null;
		
	}


	@Override
	public void onException(Exception e, Integer taskId) {
		
	}


	@Override
	public void onPostExecute(Integer taskId) {
		if(taskId == TASK_SHOW_DRIVING_DIRECTIONS_FROM_CURRENT_LOCATION){
			// The location is found or given up on, so the listeners stop.
			if(gpsProviderListener != null){
				GlobalVariables.gLocationManager.removeUpdates(gpsProviderListener);
				GlobalVariables.gLocationManager.removeUpdates(networkProviderListener);
			}
		}
		
	}


	@Override
	public void onPreExecute(Integer taskId) {
		
	}


	@Override
	public void onProgressUpdate(Integer taskId) {
		
	}
	
	
	
	/**
	 * Busy-waits on the background thread until a fix arrives or more than 20000 ms pass; the
	 * current location is stored either way, possibly without a fix.
	 */
	public void detectCurrentLocation() {

			Calendar calStart = Calendar.getInstance();
			boolean continueToDetectCurrLocation = true;
			
			while (GpsLocationListener.getCurrentLocation() == null
					&& continueToDetectCurrLocation) {
				Calendar calTemp = Calendar.getInstance();
				
				Long timeSpentOnLocationSearch = calTemp.getTimeInMillis()
						- calStart.getTimeInMillis();
				if (timeSpentOnLocationSearch > WAIT_TIME_FOR_LOCATION_SEARCH) {
					continueToDetectCurrLocation = false;// Stop waiting for a location
				}
			}
			
			//store the current location
			try {
				setCurrentLocation();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	}

	private void setCurrentLocation() throws Exception {
		
		UtilityRenvoFen.setCurrentLocation();
		
	}

	private void requestLocationUpdates(Activity activity) {
		/** Get the location manager */
		GlobalVariables.gLocationManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);

		/** Define a listener that responds to location updates */
		gpsProviderListener = new GpsLocationListener();
		networkProviderListener = new GpsLocationListener();

		/** Register the listener with the Location Manager to receive location updates */
		GlobalVariables.gLocationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 0, 100, gpsProviderListener);

		GlobalVariables.gLocationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 100, networkProviderListener);
	}
	
	
}
