/*
 * Holds the app's shared mutable state as public static fields that classes read and write
 * directly, with no accessors. UtilityRenvoFen writes the location and display-size fields,
 * RenvoFenUtil reads the API endpoint and credentials on every request, and
 * UtilityRenvoFen.getGlobalGalleryPopulated replaces currGallery with a new list each time. Fields
 * keep their initial values until those calls run, so code that reads them depends on those calls
 * having happened first.
 */
package com.renvofen.util;

import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cyneno.android.ooyala.ItemVO;
import com.cyneno.android.weather.WeatherVO;
import com.renvofen.vo.FutureFeaturesRoadtestsVO;
import com.renvofen.vo.ImageVO;
import com.renvofen.vo.ListDataManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import twitter4j.Status;

public class GlobalVariables {
	public static int adBannerWebViewOriginalHeight ;


	/**
	 * Holds degrees multiplied by 1E6 as set by UtilityRenvoFen.setCurrentLocation, not plain
	 * degrees.
	 */
	public static double currLatitude;
	/**
	 * Scaled by the same factor as currLatitude and written in the same setCurrentLocation call.
	 */
	public static double currLongitude;



	public static boolean isAppStartUp =true;
	/**
	 * Empty until assigned at startup; RenvoFenUtil.getDataFromApi sends every request to this
	 * URL with USER_ID and PASSWORD.
	 */
	public static String API_URL = "" ;

	public static String HOST = "";
	public static String PORT = "";
	public static String USER_ID = "";
	public static String PASSWORD = "";

	/**
	 * Filled in pixels from the default display by UtilityRenvoFen.setReadWidthAndHeight; both
	 * stay 0 until that runs.
	 */
	public static int displayWidth = 0;
	public static int displayHeight = 0;

	public static boolean isAnimationCalled = false;
	public static ImageView viewToBeRemoved = null;
	public static int BANNER_INITIAL_HEIGHT = 0;


	public static FutureFeaturesRoadtestsVO currFutureFeaturesRoadtestsVO = null;

	/**
	 * Each history starts with null data and a null time, so UtilityRenvoFen.shouldDataBeLoadedNow
	 * returns true for it until setTimeWhenLoaded is called.
	 */
	public static DataLoadingHistory futureDataLoadingHistory = new DataLoadingHistory();
	public static DataLoadingHistory featuresDataLoadingHistory = new DataLoadingHistory();
	public static DataLoadingHistory roadtestsDataLoadingHistory = new DataLoadingHistory();
	public static ListDataManager futureListDataManager = new ListDataManager();
	public static ListDataManager featuresListDataManager = new ListDataManager();
	public static ListDataManager roadtestsListDataManagery = new ListDataManager();
	public static ListDataManager photoListDataManagery = new ListDataManager();

	public static DataLoadingHistory twitterFeedsDataLoadingHistory = new DataLoadingHistory();

	public static  ArrayList<Status> twitterFeeds = null; 

	public static  int numberOfImagesDownloaded = 0;

	public static boolean isSomethingLoadedForFutureList = false;
	public static boolean isSomethingLoadedForFeaturesList = false;
	
	public static boolean isRoadtestsListCompletelyLoaded = false;
	public static boolean isFeaturesListCompletelyLoaded = false;

	 public static String SCREEN_NAME = null;
	 public static String PROFILE_IMAGE_URL = null;
	 
	 //video
	 public static Vector<ItemVO> videoItemList = null; 
	 public static Date videoItemListUpdatedOn = null;
	 
	 //gallery
	 public static ArrayList<ImageVO> currGallery = null;
	 
	 //weather
	 public static WeatherVO weather = null;
	 
	 //location manager
	 public static LocationManager gLocationManager = null;
	 /**
	  * setCurrentLocation assigns this before its null check, so it holds the latest attempt,
	  * possibly null, while currLatitude and currLongitude keep the last successful values.
	  */
	 public static Location currLocation = null;
	 
	 
	 //Ad Banner
	 public static WebView adBannerWebView = null;
	 public static ViewGroup adBannerView = null;
	 public static AdBannerWebViewClient adBannerWebViewClient  = null;
	 public static String adUrl= " http://ad.mo.doubleclick.net/DARTProxy/mobile.handler?k=AD_SITE_KEY_PLACEHOLDER;sect=;subs=;cpo=false;pos=;chan=autos;kw=;sz=3x3";
	 
}
