/*
 * Runs the home screen, whose menu wheel turns by dragging: the wheel bitmap is rotated through
 * one shared image matrix in 10-degree steps, and every 60 degrees the selected menu index moves
 * by one. On release the wheel snaps so the chosen item's sector sits under the arrow, and tapping
 * the selected image opens that section. In parallel it registers GPS and network location
 * listeners and runs a task chain: location detection with a polling wait of up to 20 seconds,
 * then a weather request for today and tomorrow. That chain ends by showing the current
 * temperature and sliding in the ad banner. Location, coordinates, banner views and the
 * banner-animation flag are shared with other screens through GlobalVariables.
 */
package com.renvofen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.GpsLocationListener;
import com.cyneno.android.utils.IAsyncTask;
import com.cyneno.android.utils.Utility;
import com.cyneno.android.weather.NationalWeatherServicesUtility;
import com.cyneno.android.weather.WeatherVO;
import com.google.analytics.tracking.android.EasyTracker;
import com.renvofen.R;
import com.renvofen.util.GlobalVariables;
import com.renvofen.util.UtilityRenvoFen;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own touch, click, animation and IAsyncTask callback, so the wheel handlers and the
 * task steps all work on the fields declared below.
 */
public class Home extends RenvoFenActivityHome implements View.OnTouchListener, View.OnClickListener,
															Animation.AnimationListener,IAsyncTask{
	
	/**
	 * Task ids are passed to AsynchronousTask and matched in doInBackground, getMsg and
	 * onPostExecute. Location detection runs first and, once a location is found, starts the
	 * weather task.
	 */
	protected static final int TASK_DETECT_CURRENT_LOCATION	= 25;

	/** Task id for fetching weather updates */	
	protected static final int TASK_RETRIEVE_WEATHER_UPDATES = 50;
	
	/** Banner animation task id */
	private static final int TASK_BANNER_ANIMATION = 75;
	
	/** Apps desired banner height */
	private static final int BANNER_FINAL_HEIGHT = 110; 
	
	/** Apps initial banner height */	
	private static final int BANNER_INITIAL_HEIGHT = 300;
	
	/** Degrees between two adjacent menu items on the wheel */
	private static final int DEVIATION = 60;
	
	
	/**
	 * Upper bound in milliseconds, 20 seconds, for the polling loop in detectCurrentLocation.
	 */
	private static final Long WAIT_TIME_FOR_LOCATION_SEARCH = 20000L;	

	private static final Long WAIT_TIME = 1500L;

	/** Increment or decrement track movement by this pixels */
	private static final int TRANSLATE_DX = -130;
	
	/** Increment or decrement track movement in y - direction by this pixels */
	private static final int TRANSLATE_DY = 300;
	
	/**
	 * For menu index i, this is the upper edge in degrees of its 60-degree sector, which spans
	 * [degIndex[i]-60, degIndex[i]). Index 0 covers [0,60), index 1 covers [300,360), index 2
	 * covers [240,300), and so on down to index 5 at [60,120), so the six sectors tile [0,360).
	 */
	private static int[] degIndex = {60,360, 300,240,180,120}; 
		
	/**
	 * Values for rotationDirection, chosen in rotate() from the sign of currDegree.
	 */
	private static int CLOCKWISE= 1;
	private static int ANTICLOCKWISE= -1;
	
	private ArrayList<WeatherVO> weatherVOs;	
	
	/**
	 * Six sectors of DEVIATION degrees make one full 360-degree turn; the sector wrap-around in
	 * onTouch depends on this product.
	 */
	private static int TOTAL_MENUS= 6;
	
	private Matrix mtxRoadtests= null;
	private Matrix mtxAsk= null;
	private Matrix mtxPhotos= null;
	private Matrix mtxVideos= null;
	private Matrix mtxFuture= null;
	private Matrix mtxGear= null;
	
	private WeatherVO weather= null;	
	
	/**
	 * Parallel to strTitleArray and indexed by currImageIndex; the switch in onClick uses the same
	 * order, so reordering one array means changing both arrays and the switch.
	 */
	private static int[] imageArray= {R.drawable.roadtests, R.drawable.ask,
						R.drawable.photos, R.drawable.videos, R.drawable.future, R.drawable.gear};
	private static String[] strTitleArray ={"ROAD TESTS","TWITTER FEED", "PHOTOS", "VIDEOS", "FUTURE",  "GEAR"};
	
	
	/**
	 * Set in doInBackground and read in onPostExecute; when it is false, onPostExecute does
	 * nothing, so neither weather nor banner appear.
	 */
	private boolean isNetworkAvailable = true;
	
	/**
	 * Context for the network check in doInBackground, set at the start of onCreate.
	 */
	private Home currActivity = null;
	/**
	 * Becomes true in onPostExecute once a location is present, and from then on decides which
	 * branch the detection task takes.
	 */
	private boolean detectedLocation = false;	
	
	private Animation rotateContinuously= null;
	private ImageView imgWheel= null;
	private ImageView selectedMenu= null;
	private ImageView imgArrow= null;
	
	/**
	 * Angle handed to the next rotate() call: plus or minus 10 during a drag, the snap correction
	 * on release, and 0 in onCreate, where the rotation is therefore a no-op.
	 */
	private int currDegree= 0;
	/**
	 * Sum of drag steps since the last index change; each time it reaches plus or minus 60, the
	 * index moves and the sum restarts.
	 */
	private int totalDegrees= 0;
	private boolean isMoving= false;
	/**
	 * Rotation applied during the current gesture, added to in rotate() and reset to 0 after each
	 * release.
	 */
	private int cummDeg= 0;
	/**
	 * Index selected at ACTION_DOWN, the base from which the release position is worked out.
	 */
	private int previousIndex= 0;
	private int mySelectedIndex= 0;
	private int rotationDirection= 1;
	private int currImageIndex= 0;
	/**
	 * One matrix accumulates every rotation and is never reset, so the wheel keeps its orientation
	 * between gestures.
	 */
	private Matrix mat = null;
	private Bitmap bMap= null;
	/**
	 * The bitmap's size gives the pivot, its centre, for every rotation.
	 */
	private int width=0;
	private int height=0;
	
	private int bannerPosY= BANNER_INITIAL_HEIGHT;
	/**
	 * Set in onPause and not cleared anywhere in this class, so once the screen has paused,
	 * showBannerAnimation no longer shows the banner.
	 */
	private boolean isActivityPaused= false;
	
	/** The location listeners this screen registers, removed when it is destroyed. */
	private GpsLocationListener gpsProviderListener= null;
	private GpsLocationListener networkProviderListener= null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		currActivity= this;
		 setContentView(R.layout.home);
		 // The shared banner stays hidden until showBannerAnimation makes it visible at the end of
		 // the weather chain or on an error.
		 GlobalVariables.adBannerView.setVisibility(View.INVISIBLE);
		 RelativeLayout lyWeatherConditions = (RelativeLayout)findViewById(R.id.lytWeatherConditions);
		 lyWeatherConditions.setVisibility(View.INVISIBLE);
		 LinearLayout lytBlank= (LinearLayout)findViewById(R.id.lytBlank);
		 
		 // Touches on the blank area are passed to onTouch, which ignores them but still returns
		 // true.
		 lytBlank.setOnTouchListener(this);;
		 
		 imgWheel=(ImageView)findViewById(R.id.imgWheel);
		 imgWheel.setOnTouchListener(this); 
		 
		 selectedMenu=(ImageView)findViewById(R.id.imgSelectedMenu);
		 selectedMenu.setOnClickListener(this);
		 imgArrow=(ImageView)findViewById(R.id.imgArrow);
		 
		 // The bitmap is decoded here only for its width and height, which set the rotation pivot.
		 bMap=BitmapFactory.decodeResource(getResources(), R.drawable.home_wheel);
		 width = bMap.getWidth();
		  height = bMap.getHeight();				
		  Calendar cl = Calendar.getInstance();
		  // Hour of day, from 0 to 23: for example 19 or 4 select the dark picture, while 18 or 5
		  // select the sunny one.
		  int hours= cl.getTime().getHours();
		  if(hours<5 || hours> 18){
			  ((ImageView)findViewById(R.id.imgWeatherBack)).setImageResource(R.drawable.truck_dark);		
		  }else{
			  ((ImageView)findViewById(R.id.imgWeatherBack)).setImageResource(R.drawable.truck_sunny);
		  }
		 mat = new Matrix();		 
		  // currDegree is still 0, so this applies an unrotated matrix to the wheel view.
		  rotate(mat, bMap);
		 
		 selectedMenu.setImageResource(imageArray[currImageIndex]);
		 ((Button)findViewById(R.id.imgSelectedLabel)).setText(strTitleArray[currImageIndex]);
		 imgArrow.bringToFront();		 
		 // Listeners are registered before the detection task starts, so the location that the
		 // task polls for can arrive.
		 requestLocationUpdates(this);
		 
		 new AsynchronousTask(this, TASK_DETECT_CURRENT_LOCATION, true).execute();
	}

	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().trackView("HOME");		
	}
	
	
	@Override
	public void onStop(){
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	
	@Override
	protected void onRestart() {
		float scale = getResources().getDisplayMetrics().density;
		// The banner web view is made 100 px wider than the display and 50 dp tall; for example,
		// density 2.0 gives 100 px.
		RelativeLayout.LayoutParams lpBanner = new RelativeLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth()+100, (int)(50*scale));		
		GlobalVariables.adBannerWebView.setLayoutParams(lpBanner);
		super.onRestart();
	}
	
	
	@Override
	protected void onPause() {
		isActivityPaused = true;
		super.onPause();
	}

	
	@Override
	protected void onDestroy() {
		// Removes the two listeners that requestLocationUpdates registered on the shared location
		// manager.
		GlobalVariables.gLocationManager.removeUpdates(gpsProviderListener);
		GlobalVariables.gLocationManager.removeUpdates(networkProviderListener);
		super.onDestroy();
	}

	
	/**
	 * x1 is the pointer x where the last step was taken; it moves only when a step is made, so
	 * small moves add up until they pass 10 px.
	 */
	private float x1;
	private float x2;
		
	@Override
	public boolean onTouch(View v, MotionEvent event) {		
		// Events from the blank area are skipped, but returning true for every event keeps the
		// view receiving the rest of the gesture.
		if(!(v.getId() == R.id.lytBlank)){
			if(event.getAction()==MotionEvent.ACTION_DOWN) {
				previousIndex= currImageIndex;
				x1 =event.getX();
			}
			else if (event.getAction() == MotionEvent.ACTION_UP){		
				// Reduces the gesture rotation into [-360,360]; for example, 370 becomes 10 and
				// -430 becomes -70.
				int tempDeg= cummDeg;				
				while (tempDeg > 360){
					tempDeg-=360;
				}
				while (tempDeg < -360){
					tempDeg+=360;
				}
				cummDeg= tempDeg;
				// Converts the drag into the angle that now lies under the pointer, brought into
				// [0,360) whichever way the last step went. For example, previousIndex 0 (60)
				// dragged clockwise 50 gives 60-30-50 = -20, then +360 = 340, which falls in
				// [300,360) and selects index 1.
				tempDeg= degIndex[previousIndex] - DEVIATION/2- tempDeg;
				if(tempDeg<0){					
					tempDeg += TOTAL_MENUS *DEVIATION;
				}else if(tempDeg >= TOTAL_MENUS * DEVIATION){
					tempDeg -= TOTAL_MENUS * DEVIATION;
				}
				// Every sector is tested and the last match wins; 5 is only the starting value
				// before the search.
				int st=0, end =0;
				currImageIndex = 5;
		    for(int i=0;i<TOTAL_MENUS;i++){
		    	st= degIndex[i]- DEVIATION ;
		    	end = degIndex[i];
		    	if(tempDeg >= st && tempDeg< end){
		    		currImageIndex= i;
		    		}
		    	}
		    		    	
		    	// Brings the selected image back after the drag hid it, now showing the item found
		    	// from the release angle.
		    	selectedMenu.setImageResource(imageArray[currImageIndex]);
				selectedMenu.setVisibility(View.VISIBLE);
				((Button)findViewById(R.id.imgSelectedLabel)).setText(strTitleArray[currImageIndex]);
		    	// Same angle as above, but only negative values are wrapped. For example, with
		    	// previousIndex 0 and cummDeg 50, this gives 340, and currDegree becomes
		    	// 340-(360-30) = 10, so the wheel turns 10 more degrees to centre index 1's
		    	// sector. With previousIndex 1 and cummDeg -40 it gives 370, and index 0 needs
		    	// 370-30 = 340, the same position as -20.
		    	int currDegPos = degIndex[previousIndex] -DEVIATION/2 - cummDeg;
				   
				   if(currDegPos < 0) 
						   currDegPos += TOTAL_MENUS * DEVIATION;

				   currDegree=  currDegPos - (degIndex[currImageIndex]- DEVIATION/2);
				   
				   rotate(mat, bMap);
				   // Reset so the next gesture measures its rotation, and its 60-degree steps, from zero.
				   cummDeg=0;	
				   totalDegrees=0;
			}else if(event.getAction() == MotionEvent.ACTION_MOVE){		
				// The selected image stays hidden for the whole drag; only the label follows the
				// index while moving.
				selectedMenu.setVisibility(View.INVISIBLE);
				x2 = event.getX();				
				float dx = x2-x1;					
					// Each move of more than 10 px makes one fixed 10-degree step in the move's
					// direction, whatever the distance; a leftward move turns by -10.
					if(Math.abs(dx)>10){							
						if(dx<0){
							currDegree = -10;							
						}else{
							currDegree = 10;							
						}				 	
					  rotate(mat, bMap);
					  x1 = x2;
					  totalDegrees += currDegree;					  
					  // Steps are always 10, so the sum hits exactly plus or minus 60 after six
					  // steps of net movement in one direction, and the index moves one place with
					  // wrap-around.
					  if(Math.abs(totalDegrees) == DEVIATION){
						  if(totalDegrees> 0 ){
							  incrementImageIndex();							  
						  }else if(totalDegrees< 0){
							  decrementImageIndex();							 
						  }
						  totalDegrees = 0;	
							 ((Button)findViewById(R.id.imgSelectedLabel)).setText(strTitleArray[currImageIndex]);
					}				   	
				}
			}
		}
		return true;		
	}

	
	private void translate(){
		mat.postTranslate(TRANSLATE_DX, TRANSLATE_DY);
		imgWheel.setImageMatrix(mat);
	}
	
	
	/**
	 * Adds currDegree to the gesture total, records its direction (0 leaves the direction
	 * unchanged), and composes the rotation about the bitmap centre onto the existing matrix.
	 */
	private void rotate(Matrix mat, Bitmap bMap){			    
	    isMoving=true;
	    cummDeg += currDegree;
	    
	    if (currDegree >0){
	    	rotationDirection = CLOCKWISE;
	    }
	    else
	    if (currDegree < 0){
	    	rotationDirection = ANTICLOCKWISE;
	    }
	    
	    mat.postRotate(currDegree, width/2,  height/2);		    
	    imgWheel.setImageMatrix(mat);		    
	    isMoving=false;		    
	    
	}
	
	/**
	 * Wraps from the last index, 5, back to 0.
	 */
	private void incrementImageIndex() {	
		if(currImageIndex == (TOTAL_MENUS-1)){
				currImageIndex= 0;
		}else{
			currImageIndex++;
		}
	}


	/**
	 * Wraps from 0 to the last index, 5.
	 */
	private void decrementImageIndex() {
		if(currImageIndex == 0){
			currImageIndex= TOTAL_MENUS-1;			
		}else{
			currImageIndex--;
		}
	}

	/** Method called when view is clicked on home screen
	 *  */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.imgSelectedMenu){
			// Writes the API address and login into GlobalVariables and clears isAppStartUp, so
			// FutureListActivity then skips its own startup assignment.
			GlobalVariables.API_URL = "https://api.content-partner.example:7270/api/content/search";
			GlobalVariables.USER_ID = "YOUR_USER_ID";
			GlobalVariables.PASSWORD= "YOUR_PASSWORD";
			GlobalVariables.isAppStartUp = false;
			
			Intent intent = null;
			// currImageIndex stays within 0 to 5 through the wheel code above, so one case always
			// sets the intent.
			switch (currImageIndex) {
			case 0:
				intent = new Intent(getApplicationContext(), RoadTestsListActivity.class);
				break;
			case 1:
				intent = new Intent(getApplicationContext(), TwitterFeedsActivity.class);
				break;
			case 2:
				intent = new Intent(getApplicationContext(), PhotoListActivity.class);
				break;
			case 3:
				intent = new Intent(getApplicationContext(), VideosActivity.class);
				break;
			case 4:
				intent = new Intent(getApplicationContext(), FutureListActivity.class);
				break;
			case 5:
				intent = new Intent(getApplicationContext(), FeaturesListActivity.class);
				break;				
			}			
			
			startActivity(intent);
		}			
	}

	
	@Override
	public void doInBackground(Integer taskId) throws Exception {
		// Checked at the start of every task; without a network, the task does nothing and
		// onPostExecute skips its step as well.
		isNetworkAvailable = Utility.isNetworkAvailable(currActivity);
			
				if(isNetworkAvailable){					
					if (taskId == TASK_DETECT_CURRENT_LOCATION) {
						// After a location is found, a detection task fetches weather directly;
						// before that, it only waits for a location.
						if(detectedLocation){
							Calendar cal = Calendar.getInstance();
							java.util.Date today= cal.getTime();
							// A fresh calendar advanced by one day gives tomorrow at the current
							// time; both dates are passed as yyyy-MM-dd, covering today and
							// tomorrow.
							cal= Calendar.getInstance();
							cal.add(Calendar.DATE, 1);
							java.util.Date tomorrow = cal.getTime();							
							weatherVOs = NationalWeatherServicesUtility.getWeatherConditionsNdfdXmlClient(Utility.getCoordinate(GlobalVariables.currLatitude), Utility.getCoordinate(GlobalVariables.currLongitude), "time-series",
									Utility.getDateInSpecifiedTimeZoneAndFormat(today, null, "yyyy-MM-dd"), Utility.getDateInSpecifiedTimeZoneAndFormat(tomorrow, null, "yyyy-MM-dd"), "e", "appt");
						}else{
							detectCurrentLocation();	
						}
					}else if (taskId == TASK_RETRIEVE_WEATHER_UPDATES) {
						Calendar cal = Calendar.getInstance();
						java.util.Date today= cal.getTime();
						cal= Calendar.getInstance();
						cal.add(Calendar.DATE, 1);
						java.util.Date tomorrow = cal.getTime();							
						weatherVOs = NationalWeatherServicesUtility.getWeatherConditionsNdfdXmlClient(Utility.getCoordinate(GlobalVariables.currLatitude), Utility.getCoordinate(GlobalVariables.currLongitude), "time-series",
								Utility.getDateInSpecifiedTimeZoneAndFormat(today, null, "yyyy-MM-dd"), Utility.getDateInSpecifiedTimeZoneAndFormat(tomorrow, null, "yyyy-MM-dd"), "e", "appt");
					}
				}		
	}

	
	@Override
	public String getMsg(Integer taskId) {
		// Progress text per task id, with a generic loading message for any other id.
		if(taskId == TASK_DETECT_CURRENT_LOCATION){
			return getResources().getString(R.string.msgForCurrentLocationDetection);
		}else if(taskId == TASK_RETRIEVE_WEATHER_UPDATES){
			return getResources().getString(R.string.msgForWeatherUpdates);
		}else{
			return  getResources().getString(R.string.msg_loading);
		}
	}

	
	@Override
	public void onException(Exception e, Integer taskId) {		
		// A failed request is shown like an error reply, and the banner still comes.
		new AlertDialogHandler(this,e.toString(),"Error",0,null);
		showBannerAnimation();
	}

	
	@Override
	public void onPostExecute(Integer taskId) {
		if(isNetworkAvailable){				
			if (taskId == TASK_DETECT_CURRENT_LOCATION) {
				if(!detectedLocation){
					// The location is read from GlobalVariables after the background wait. If one
					// is present, the weather task is started; if not, an error is shown and the
					// banner still comes.
					if(GlobalVariables.currLocation!=null){
						detectedLocation = true;
						new AsynchronousTask(this, TASK_RETRIEVE_WEATHER_UPDATES , true).execute();	
					}else{
						new AlertDialogHandler(this,getString(R.string.msgForCurrentLocationDetectionError),"Error",0,null);
						showBannerAnimation();						
					}
				}else{
					// This branch shows the temperature or an error without calling the banner;
					// the banner is only triggered from the weather task step, the
					// missing-location case and onException.
					if(weatherVOs.size() !=0){
						showTemperatureOnScreen();
					}else{
						new AlertDialogHandler(this,NationalWeatherServicesUtility.errorMsg,"Error",0,null);
					}
				}
			}else if (taskId == TASK_RETRIEVE_WEATHER_UPDATES) {
				if(weatherVOs.size() !=0){
					showTemperatureOnScreen();
				}else{
					new AlertDialogHandler(this,NationalWeatherServicesUtility.errorMsg,"Error",0,null);
				}
				
				// Runs whether the weather list was filled or empty.
				showBannerAnimation();
			}
		}
	}

	
	@Override
	public void onPreExecute(Integer taskId) {
	}

	
	@Override
	public void onProgressUpdate(Integer taskId) {
	}
	
	
	/** Method to request for location update 
	 * @param activity - to be passed as parameter */
	private void requestLocationUpdates(Activity activity ){
		
		// Kept in GlobalVariables so that onDestroy can remove the listeners from the same
		// manager.
		GlobalVariables.gLocationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
		
		gpsProviderListener= new GpsLocationListener();
		networkProviderListener= new GpsLocationListener();
		// Both providers report with no minimum time between updates and a minimum distance of 100
		// metres.
		GlobalVariables.gLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 100.0f, gpsProviderListener);
		GlobalVariables.gLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 100.0f, networkProviderListener);
	}
	
	
	public void detectCurrentLocation(){
		// get the current date time
		Calendar calStart = Calendar.getInstance();
		boolean continueToDetectCurrLocation = true;
		
		// Polls in a tight loop without sleeping until the listener reports a location or more
		// than 20000 ms have passed. It is called from doInBackground.
		while (GpsLocationListener.getCurrentLocation() == null && continueToDetectCurrLocation) {
			Calendar calTemp = Calendar.getInstance();
			Long timeSpentOnLocationSearch = calTemp.getTimeInMillis() - calStart.getTimeInMillis();
			if (timeSpentOnLocationSearch > WAIT_TIME_FOR_LOCATION_SEARCH) {
				continueToDetectCurrLocation = false;
			}
		}
		
		try {			
			// Runs even after a timeout; exceptions are only printed, so onPostExecute decides by
			// whether GlobalVariables.currLocation is set.
			setCurrentLocation();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
	}
	
	
	/** Method to store the current location
	 * @throws Exception */
	private void setCurrentLocation() throws Exception {
		UtilityRenvoFen.setCurrentLocation();
	}
	
	
	private void showTemperatureOnScreen(){
		RelativeLayout lyWeatherConditions = (RelativeLayout)findViewById(R.id.lytWeatherConditions);
		lyWeatherConditions.setVisibility(View.VISIBLE);		
		float density = getResources().getDisplayMetrics().density;		
		Button lblTemperature= (Button)findViewById(R.id.lblTemperature);
		char degree = (char) 0x00B0;
		Calendar cal = Calendar.getInstance();
		int currTemperature= -1;
		// Finds the first pair of neighbouring entries whose hours bracket the current hour and
		// takes the earlier entry's temperature. For example, entries at 14 and 17 with the time
		// now 15 give the 14 o'clock value. If no pair matches, -1 is shown.
		for(int i=0;i< weatherVOs.size()-1;i++){
			WeatherVO weatherVO1 = weatherVOs.get(i);
			WeatherVO weatherVO2 = weatherVOs.get(i+1);
			if(cal.getTime().getHours()>= weatherVO1.getCurrTime().getHours() && cal.getTime().getHours() <= weatherVO2.getCurrTime().getHours()){
				currTemperature = weatherVO1.getCurrTemperature();
				break;
			}
		}
		// Displays, for example, "72 °F", using the degree sign built above.
		lblTemperature.setText(currTemperature +" "+ degree + "F");
		lyWeatherConditions.bringToFront();
	}
	
	
	private void showBannerAnimation(){
		// Posted to the UI thread, since it is called from task callbacks, and skipped once the
		// screen is finishing or has paused.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!isFinishing() && !isActivityPaused){
					// The flag lives in GlobalVariables, so the slide-in plays only the first time
					// any Home reaches this point while it stays false; later calls just make the
					// banner visible.
					if(!GlobalVariables.isAnimationCalled){
						GlobalVariables.adBannerView.setVisibility(View.VISIBLE);
						Animation bannerAnimation = AnimationUtils.loadAnimation(Home.this,R.anim.translate_add_banner_new);
						
						// Lets onAnimationEnd move the wheel back in front once the banner has
						// slid in.
						bannerAnimation.setAnimationListener(Home.this);
						bannerAnimation.setInterpolator(new LinearInterpolator());
						GlobalVariables.adBannerView.startAnimation(bannerAnimation);
						GlobalVariables.isAnimationCalled = true;
					}
					else{
						GlobalVariables.adBannerView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	
	
	@Override
	public void onAnimationEnd(Animation animation) { 
		// Keeps the wheel above the banner after the animation so it stays reachable by touch.
		findViewById(R.id.lytWheel).bringToFront();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}	
}
