/*
 * Shows one category of articles fetched from a web service in pages of 50, and moves between
 * pages when the user scrolls to either end of the list. Each piece of work runs as an
 * AsynchronousTask chosen by an integer task id. doInBackground fetches data or moves the page
 * number, onPostExecute builds a new adapter or starts the next task in a chain, and onException
 * reports failures. On app start-up a splash covers the screen while location detection, then
 * weather retrieval if a location was found, then the first page run in turn; later launches load
 * the current page at once. Paging state lives in currListDataManager, and location, display size
 * and the splash view are shared through GlobalVariables.
 */
package com.renvofen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneno.android.components.loadingimageview.LoadingImageView;
import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.GpsLocationListener;
import com.cyneno.android.utils.IAsyncTask;
import com.cyneno.android.utils.Utility;
import com.cyneno.android.weather.NationalWeatherServicesUtility;
import com.cyneno.android.weather.WeatherVO;
import com.renvofen.R;
import com.renvofen.adapter.FutureFeaturesRoadtestsAdapter;
import com.renvofen.util.GlobalVariables;
import com.renvofen.util.UtilityRenvoFen;
import com.renvofen.util.WebServiceCallsUtility;
import com.renvofen.vo.FutureFeaturesRoadtestsVO;
import com.renvofen.vo.ListDataManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RenvoFenMainListActivity extends RenvoFenActivityHome implements
		IAsyncTask, AbsListView.OnScrollListener, View.OnClickListener, View.OnTouchListener {

	/**
	 * Constants for holding task ids.
	 */
	protected static final int TASK_DETECT_CURRENT_LOCATION = 25;
	/**
	 * The ids only need to be distinct; doInBackground, onPostExecute, onException and getMsg all
	 * branch on them.
	 */
	protected static final int TASK_RETRIEVE_WEATHER_UPDATES = 50;
	/**
	 * The current page may refetch, the next page may fetch more rows, the without-dataload id
	 * only advances over rows already held, and the previous page steps back without fetching.
	 */
	protected static final int TASK_GO_TO_CURRENT_PAGE = 100;
	protected static final int TASK_GO_TO_NEXT_PAGE = 200;
	protected static final int TASK_GO_TO_NEXT_PAGE_WITHOUT_DATALOAD = 300;
	protected static final int TASK_GO_TO_PREVIOUS_PAGE = 400;

	/**
	 * Number of records fetched per page.
	 */
	public static final int NO_OF_RECORDS_PER_PAGE = 50;

	/**
	 * Variables for handling view.
	 */
	protected String header = "";
	/**
	 * Holds the full fetched list and the current page slice; it is dereferenced without a null
	 * check in onPause, onConfigurationChanged, isFinishing and every page task.
	 */
	protected ListDataManager currListDataManager = null;
	/**
	 * Sent to the web service as the category, and only the values "future", "features" and
	 * "roadtests" make an item click open the article screen.
	 */
	protected String pubArticleSiteCategoryCategory = "";
	private RenvoFenMainListActivity currActivity = null;
	private ListView lv;
	private FutureFeaturesRoadtestsAdapter m_adapter;
	private boolean isListRefreshThreadRunning = false;
	private boolean stopListRefreshThreadRunning = false;
	/**
	 * Passed to addToFullList and the adapter; a value of 3 picks the photo row layout.
	 */
	protected int itemsPerRow = 1;

	/**
	 * The first visible position seen by the last onScroll, compared with the new one to tell the
	 * scroll direction.
	 */
	private int indexOfFirstVisibleView = 0;
	/**
	 * Makes the next onScroll take its position as a baseline rather than a move; it is set again
	 * after each new adapter.
	 */
	private boolean isFirstTimeInScrollAfterPageSet = true;
	/**
	 * The visible item count from the last onScroll, reused as the selection after a forward page
	 * move.
	 */
	private int noOfVisibleRows = 10;
	/**
	 * Latch so that reaching an end starts only one page task; it is cleared in onPostExecute, in
	 * onException, or at once when no move is possible.
	 */
	private boolean doneScrollingStuff = false;
	private Button btnRefresh = null;
	private Button btnBack = null;

	public int getItemsPerRow() {
		return itemsPerRow;
	}

	public ListDataManager getCurrListDataManager() {
		return currListDataManager;
	}

	/**
	 * Weather variable
	 */
	private WeatherVO weather = null;

	/**
	 * The longest detectCurrentLocation waits for a fix, in milliseconds (20 seconds).
	 */
	private static final Long WAIT_TIME_FOR_LOCATION_SEARCH = 20000L;
	private static final Long WAIT_TIME = 1500L;
	/**
	 * Network status holder
	 */
	private boolean isNetworkAvailable = true;

	/**
	 * Set only on the start-up path; onTouch compares against it to swallow touches.
	 */
	private ImageView splash = null;

	/**
	 * The location listeners registered on the first screen, removed when it is destroyed.
	 */
	private GpsLocationListener gpsProviderListener = null;
	/**
	 * Both listeners are created together in requestLocationUpdates, so onDestroy tests only the
	 * GPS one.
	 */
	private GpsLocationListener networkProviderListener = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currActivity = this;
		setContentView(R.layout.truck_trend_main_list);

		final float scale = getResources().getDisplayMetrics().density;

		// Width is the display width plus 100 pixels, and height is 50 dp turned into pixels, so a
		// density of 2.0 gives 100 px.
		RelativeLayout.LayoutParams lpBanner = new RelativeLayout.LayoutParams(
				getWindowManager().getDefaultDisplay().getWidth() + 100,
				(int) (50 * scale));
	
		GlobalVariables.adBannerWebView.setLayoutParams(lpBanner);

		TextView tv = (TextView) findViewById(R.id.lblHeader);
		tv.setText(header);

		btnRefresh = (Button) findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(this);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);

		UtilityRenvoFen.setReadWidthAndHeight(this);

		lv = (ListView) findViewById(android.R.id.list);
		lv.setOnScrollListener(this);
		// Position indexes the current page slice, and getVO(0) takes the first item of that row,
		// which is stored globally before the article screen starts.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Calling equals on the constant keeps a null category from throwing here.
				if ("future"
						.equals(pubArticleSiteCategoryCategory)
						|| "features"
								.equals(pubArticleSiteCategoryCategory)
						|| "roadtests"
								.equals(pubArticleSiteCategoryCategory)) {
					GlobalVariables.currFutureFeaturesRoadtestsVO = currListDataManager
							.getPageList().get(position).getVO(0);
					Intent intent = new Intent(getApplicationContext(),
							RenvoFenMainArticleActivity.class);
					intent.putExtra("header", header);
					startActivity(intent);

				}
			}
		});

		// On first launch the splash covers the list while location, weather and the first page
		// load in turn; the splash is removed in onPostExecute once a page task finishes.
		if (GlobalVariables.isAppStartUp) {

			splash = (ImageView) findViewById(R.id.imgSplash);
			LoadingImageView loadingTop = (LoadingImageView) findViewById(R.id.imgLoadingTop);
			splash.setBackgroundResource(R.drawable.truck_trent_splash);
			ViewGroup.LayoutParams lp = splash.getLayoutParams();
			// Display size is read again just before the splash is sized to the full width and
			// height.
			UtilityRenvoFen.setReadWidthAndHeight(this);
			lp.height = GlobalVariables.displayHeight;
			lp.width = GlobalVariables.displayWidth;
			splash.setLayoutParams(lp);

			splash.bringToFront();
			// onTouch returns true for the splash, so touches never reach the list beneath it.
			splash.setOnTouchListener(this);

			loadingTop.bringToFront();
			loadingTop.init(this);
			// Listeners are registered before the location task starts, so fixes can arrive while
			// it polls.
			requestLocationUpdates(this);
			new AsynchronousTask(this, TASK_DETECT_CURRENT_LOCATION, false).execute();
		} else {
			removeSplashImage();
			// Without start-up the splash views are removed at once and the current page loads
			// directly.
			new AsynchronousTask(this, TASK_GO_TO_CURRENT_PAGE, true).execute();

		}

	}

	@Override
	public boolean isFinishing() {
		// Every call to isFinishing, from the framework or from elsewhere, frees all list images
		// before it answers.
		currListDataManager.removeAllImages();
		return super.isFinishing();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		currListDataManager.stopAllDownLoads();
		super.onConfigurationChanged(newConfig);
		// Display width and height are read again after the configuration change.
		UtilityRenvoFen.setReadWidthAndHeight(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		UtilityRenvoFen.setReadWidthAndHeight(this);
		// Coming back to the screen reloads the current page, because onPause freed its images.
		new AsynchronousTask(this, TASK_GO_TO_CURRENT_PAGE, false).execute();
	}

	@Override
	protected void onPause() {
		// Downloads are stopped before the images are freed, so nothing new arrives for the
		// released rows.
		currListDataManager.stopAllDownLoads();
		currListDataManager.removeAllImages();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (gpsProviderListener != null) {
			GlobalVariables.gLocationManager.removeUpdates(gpsProviderListener);
			GlobalVariables.gLocationManager.removeUpdates(networkProviderListener);
		}
		super.onDestroy();
	}

	/**
	 * @return the noOfVisibleRows
	 */
	public int getNoOfVisibleRows() {
		return noOfVisibleRows;
	}

	/**
	 * This method will be called to goToPreviousPage.
	 * 
	 */
	private void goToPreviousPage() {
		// Earlier pages are already in the full list, so only the page number changes.
		currListDataManager.decrementPageNumber();

	}

	/**
	 * This method will be called to goToNextPageWithoutDataLoad.
	 * 
	 */
	private void goToNextPageWithoutDataLoad() {
		// Used when later pages are already held, so no web call is made.
		currListDataManager.incrementPageNumber();
	}

	/*
	 * This method will be called for processing of page.
	 */
	private void processList(boolean isDiffPageCalled) throws Exception {

		// Stays null when nothing is fetched, so the completion check at the end fires only after
		// a real fetch.
		ArrayList<FutureFeaturesRoadtestsVO> fetchedList = null;

		int startIndex = 0;
		if (isDiffPageCalled) {
			if (!currListDataManager.isListCompletelyLoaded()) {
				// The offset is page number times 50, so page 2 asks for rows 100 to 149; the rows
				// are appended unless the list is already complete.
				startIndex = (currListDataManager.getCurrentPageNumber() * NO_OF_RECORDS_PER_PAGE);

				fetchedList = WebServiceCallsUtility.getData(
						pubArticleSiteCategoryCategory, startIndex,
						NO_OF_RECORDS_PER_PAGE);
				currListDataManager.addToFullList(fetchedList, itemsPerRow);
			}
		} else {

			if (currListDataManager.shouldDataBeLoadedNow()) {
				// A reload clears everything held and fetches only the current page.
				currListDataManager.clearFullList();

				startIndex = (currListDataManager.getCurrentPageNumber() * NO_OF_RECORDS_PER_PAGE);

				fetchedList = WebServiceCallsUtility.getData(
						pubArticleSiteCategoryCategory, startIndex,
						NO_OF_RECORDS_PER_PAGE);

				currListDataManager.addToFullList(fetchedList, itemsPerRow);
			}

		}

		// A short page marks the end, so 37 rows stop any further fetching; a full 50 leaves it
		// open, and a later fetch of fewer rows closes it.
		if (fetchedList != null && fetchedList.size() < NO_OF_RECORDS_PER_PAGE) {
			currListDataManager.setListCompletelyLoaded(true);
		}

	}

	@Override
	public void doInBackground(Integer taskid) throws Exception {
		// Network is checked on each task; when it is down no work is done, a dialog is posted,
		// and onPostExecute does nothing, so the start-up chain stops there.
		isNetworkAvailable = Utility.isNetworkAvailable(currActivity);

		if (isNetworkAvailable) {
			if (taskid == TASK_DETECT_CURRENT_LOCATION) {
				/**
				 * Code for detecting current Location
				 */
				detectCurrentLocation();
			} else if (taskid == TASK_RETRIEVE_WEATHER_UPDATES) {

				/**
				 * Code to retrieve weather updates
				 */
				Calendar cal = Calendar.getInstance();
				Date dt = cal.getTime();
				// Asks for the day's "24 hourly" conditions at the stored coordinates, using
				// today's date as yyyy-MM-dd; any exception here goes to onException, which still
				// loads the list.
				weather = NationalWeatherServicesUtility
						.getWeatherConditionsByDay(
								Utility.getCoordinate(GlobalVariables.currLatitude),
								Utility.getCoordinate(GlobalVariables.currLongitude),
								"24 hourly", Utility
										.getDateInSpecifiedTimeZoneAndFormat(
												dt, null, "yyyy-MM-dd"), 1);

				// The icon is downloaded here, off the UI thread, so onPostExecute only has to set
				// the bitmap.
				weather.setWeatherIcon(Utility
						.getBitmapImageFromURL(weather.getIconUrl()));
			}

			else if (taskid == TASK_GO_TO_CURRENT_PAGE) {
				processList(false);
				// setPageList rebuilds the slice for the page number after each fetch or page
				// move.
				currListDataManager.setPageList();
			} else if (taskid == TASK_GO_TO_NEXT_PAGE) {
				processList(true);
				currListDataManager.setPageList();
			} else if (taskid == TASK_GO_TO_NEXT_PAGE_WITHOUT_DATALOAD) {
				goToNextPageWithoutDataLoad();
				currListDataManager.setPageList();
			} else if (taskid == TASK_GO_TO_PREVIOUS_PAGE) {
				goToPreviousPage();
				currListDataManager.setPageList();
			}
		} else {
			// The dialog is created on the UI thread because this method runs in the background.
			currActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialogHandler(currActivity, currActivity
							.getString(R.string.msgForDisabledNetwork),
							currActivity
									.getString(R.string.titleForDisabledNetwork),
							R.drawable.icon, null);
				}
			});
		}

	}

	@Override
	public void onException(Exception e, Integer taskid) {
		if (taskid == TASK_RETRIEVE_WEATHER_UPDATES) {
			// As after an error reply, the list loads without the weather.
			new AsynchronousTask(this, TASK_GO_TO_CURRENT_PAGE, false)
					.execute();
		} else {
			// The failure is shown over the list, the splash is taken away and scrolling to an
			// end may try the page again.
			removeSplashImage();
			doneScrollingStuff = false;
			new AlertDialogHandler(this, e.toString(), "Error", 0, null);
		}
	}

	@Override
	public String getMsg(Integer taskid) {
		// Location and weather tasks get their own text, and every page task shares the loading
		// text.
		if (taskid == TASK_DETECT_CURRENT_LOCATION)
			return getResources().getString(R.string.msgForCurrentLocationDetection);
		else if (taskid == TASK_RETRIEVE_WEATHER_UPDATES)
			return getResources().getString(R.string.msgForWeatherUpdates);

		return getResources().getString(R.string.msg_loading);

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onPostExecute(Integer taskid) {
		if (isNetworkAvailable) {
			if (taskid == TASK_DETECT_CURRENT_LOCATION) {
				// detectCurrentLocation swallows its own errors, so this global value decides
				// whether weather is fetched or the page loads directly.
				if (GlobalVariables.currLocation != null) {
					new AsynchronousTask(this, TASK_RETRIEVE_WEATHER_UPDATES,
							false).execute();
				} else {
					new AsynchronousTask(this, TASK_GO_TO_CURRENT_PAGE, false)
							.execute();
				}
			} else if (taskid == TASK_RETRIEVE_WEATHER_UPDATES) {
				// Weather is shown only when it came back without an error message, but the page
				// load starts either way.
				if (weather != null && weather.getErrorMessage() == null) {
					RelativeLayout lyWeatherConditions = (RelativeLayout) findViewById(R.id.lytWeatherConditions);

					final float scale = getResources().getDisplayMetrics().density;
					Bitmap weatherIcon = weather.getWeatherIcon();
					if (weatherIcon != null) {

						ImageView imgWeatherIcon = (ImageView) findViewById(R.id.imgWeatherIcon);
						imgWeatherIcon.setImageBitmap(weatherIcon);
					}

					TextView lblTemperature = (TextView) findViewById(R.id.lblTemperature);
					TextView lblWeatherCondition = (TextView) findViewById(R.id.lblWeatherCondition);

					// 0x00B0 is the degree sign, so a minimum of 40 and a maximum of 55 show as
					// "40 - 55° F".
					char degree = 0x00B0;
					lblTemperature.setText(weather.getMinTemperature() + " - "
							+ weather.getMaxTemperature() + degree + " F");
					lblWeatherCondition.setText(weather.getCondition());

					lyWeatherConditions.bringToFront();

				}

				new AsynchronousTask(this, TASK_GO_TO_CURRENT_PAGE, false)
						.execute();

			} else {

				if (GlobalVariables.isAppStartUp) {
					// removeSplashImage sets viewToBeRemoved, so a non-null value means it has
					// already run.
					if (GlobalVariables.viewToBeRemoved == null) {
						removeSplashImage();
					}

					// Cleared after the first page task completes, so later screens skip the
					// splash chain.
					GlobalVariables.isAppStartUp = false;
				}

				if (taskid == TASK_GO_TO_CURRENT_PAGE
						|| taskid == TASK_GO_TO_NEXT_PAGE
						|| taskid == TASK_GO_TO_NEXT_PAGE_WITHOUT_DATALOAD
						|| taskid == TASK_GO_TO_PREVIOUS_PAGE) {
					int rowLayoutId = R.layout.truck_trend_main_list_row;
					if (itemsPerRow == 3) {
						rowLayoutId = R.layout.photo_list_row;
					}
					// A new adapter is built for every page task over the current slice, and the
					// selection is then set as needed.
					m_adapter = new FutureFeaturesRoadtestsAdapter(this,
							this, // this...
							rowLayoutId, // one row layout...
							currListDataManager.getPageList(), // data list...
							itemsPerRow);
					lv.setAdapter(m_adapter);
					if (taskid == TASK_GO_TO_NEXT_PAGE
							|| taskid == TASK_GO_TO_NEXT_PAGE_WITHOUT_DATALOAD) {
						// With 10 visible rows, row 10 is selected after moving forward.
						lv.setSelection(noOfVisibleRows);
					} else if (taskid == TASK_GO_TO_PREVIOUS_PAGE) {
						// Moving back selects position 50, the page size.
						lv.setSelection(NO_OF_RECORDS_PER_PAGE);
					}
					// Reopens the scroll latch and makes the next onScroll take a fresh baseline
					// for the new adapter.
					doneScrollingStuff = false;
					isFirstTimeInScrollAfterPageSet = true;
				} 

			}
		} 

	}

	@Override
	public void onPreExecute(Integer taskid) {

	}

	@Override
	public void onProgressUpdate(Integer taskid) {

	}

	/**
	 * This method will be called to remove Splash Image from the Layout.
	 */
	private void removeSplashImage() {
		// Once the splash has been removed, this lookup returns null and the global becomes null,
		// so the rest is skipped.
		GlobalVariables.viewToBeRemoved = (ImageView) findViewById(R.id.imgSplash);
		LoadingImageView loadingTop = (LoadingImageView) findViewById(R.id.imgLoadingTop);
		RelativeLayout lyWeatherConditions = (RelativeLayout) findViewById(R.id.lytWeatherConditions);
		if (GlobalVariables.viewToBeRemoved != null) {
			ViewParent parent = GlobalVariables.viewToBeRemoved.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) parent;
				vg.removeView(GlobalVariables.viewToBeRemoved);
				// The loading animation is cleared before its view is removed, along with the
				// weather panel.
				loadingTop.clearAnimation();
				vg.removeView(loadingTop);
				vg.removeView(lyWeatherConditions);

			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		noOfVisibleRows = visibleItemCount;
		int scrollDirectionDeterminer = 0;
		if (isFirstTimeInScrollAfterPageSet) {
			indexOfFirstVisibleView = firstVisibleItem;
			isFirstTimeInScrollAfterPageSet = false;
		}

		// Direction comes from the change in the first visible position, so 12 to 14 is forward
		// (1) and 14 to 12 is back (-1); an equal value starts nothing.
		if (indexOfFirstVisibleView < firstVisibleItem) {
			scrollDirectionDeterminer = 1;
			indexOfFirstVisibleView = firstVisibleItem;
		} else if (indexOfFirstVisibleView > firstVisibleItem) {
			scrollDirectionDeterminer = -1;
			indexOfFirstVisibleView = firstVisibleItem;
		}

		if (!doneScrollingStuff) {
			if (scrollDirectionDeterminer == 1) {
				// The end is reached when first plus visible equals total, as in 40 + 10 == 50; a
				// zero total keeps an empty list from counting.
				if ((firstVisibleItem + visibleItemCount) == totalItemCount
						&& totalItemCount != 0) {
					doneScrollingStuff = true;
					indexOfFirstVisibleView = 0;
					// On the last page in memory, more rows are fetched unless the list is
					// complete; otherwise the next held page is shown.
					if (currListDataManager.isAlreadyOnLastPage()) {
						if (!currListDataManager.isListCompletelyLoaded()) {
							new AsynchronousTask(this, TASK_GO_TO_NEXT_PAGE)
									.execute();
						} else {
							// There is nothing more to load, so the latch is reopened at once.
							doneScrollingStuff = false;
						}
					} else {
						new AsynchronousTask(this,
								TASK_GO_TO_NEXT_PAGE_WITHOUT_DATALOAD)
								.execute();
					}

				}
			} else if (scrollDirectionDeterminer == -1 && firstVisibleItem == 0
					&& totalItemCount != 0) {
				doneScrollingStuff = true;
				indexOfFirstVisibleView = 0;
				// Only a page after the first can step back; on the first page the latch is
				// reopened.
				if (!currListDataManager.isFirstPage()) {
					new AsynchronousTask(this, TASK_GO_TO_PREVIOUS_PAGE)
							.execute();

				} else {
					doneScrollingStuff = false;
				}

			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Stops all downloads, clears the cached list and reloads the current
	 * page.
	 */
	private void refreshListData() {
		// Downloads stop before images are freed and the list is cleared, so the reload fetches
		// the current page again.
		currListDataManager.stopAllDownLoads();
		currListDataManager.removeAllImages();
		currListDataManager.clearFullList();
		new AsynchronousTask(this, TASK_GO_TO_CURRENT_PAGE, true).execute();
	}

	/**
	 * This method will handle the onClick event for buttons.
	 */
	@Override
	public void onClick(View v) {
		// Buttons are matched by comparing their hashCode values.
		if (v.hashCode() == btnRefresh.hashCode()) {
			refreshListData();
		} else if (v.hashCode() == btnBack.hashCode()) {
			finish();
		}
	}

	private void requestLocationUpdates(Activity activity) {

		GlobalVariables.gLocationManager = (LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE);

		gpsProviderListener = new GpsLocationListener();
		networkProviderListener = new GpsLocationListener();

		// Register the listener with the Location Manager to receive location
		// updates
		GlobalVariables.gLocationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 0, 100, gpsProviderListener);
		GlobalVariables.gLocationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, 100, networkProviderListener);

	}

	/**
	 * This method will find the Current Location.
	 */
	public void detectCurrentLocation() {

		Calendar calStart = Calendar.getInstance();

		Long timeSpentOnLocationSearch = 0L;
		boolean continueToDetectCurrLocation = true;
		// A busy poll of the static listener on the background thread ends on a fix or once more
		// than 20000 ms have passed, for example at 20001 ms.
		while (GpsLocationListener.getCurrentLocation() == null
				&& continueToDetectCurrLocation) {
			Calendar calTemp = Calendar.getInstance();
			timeSpentOnLocationSearch = calTemp.getTimeInMillis()
					- calStart.getTimeInMillis();

			if (timeSpentOnLocationSearch > WAIT_TIME_FOR_LOCATION_SEARCH) {
				continueToDetectCurrLocation = false;
			}
		}
		try {
			// Runs even without a fix; exceptions are printed and swallowed, so the task still
			// reaches onPostExecute.
			setCurrentLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method will store the Current Location.
	 * 
	 * @throws Exception
	 */
	private void setCurrentLocation() throws Exception {
		UtilityRenvoFen.setCurrentLocation();
	}

	/**
	 * This method will handle the onTouch event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consuming touches on the splash keeps the list below from reacting while it covers the
		// screen.
		if (splash != null && splash.hashCode() == v.hashCode())
			return true;

		return false;
	}

}
