/*
 * Reads device state into GlobalVariables, builds image URLs and decides when cached data is
 * stale. The location fix comes from GpsLocationListener and is stored scaled; getImageURL serves
 * VoPopulationUtility for every list item and image; getGlobalGalleryPopulated rebuilds the shared
 * gallery from a parsed ArticleVO.
 */
package com.renvofen.util;

import android.app.Activity;
import android.location.Location;
import android.view.Display;
import android.view.WindowManager;

import com.cyneno.android.utils.GpsLocationListener;
import com.cyneno.android.vo.BaseVO;
import com.renvofen.vo.ArticleVO;
import com.renvofen.vo.ImageVO;
import com.renvofen.vo.ParagraphVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class UtilityRenvoFen {

	public static  void setCurrentLocation() throws Exception {
		Location currLocation = UtilityRenvoFen.getCurrentLocation();
		GlobalVariables.currLocation = currLocation;
		// Throws a bare Exception with no message when there is no fix, leaving the latitude and
		// longitude fields at their previous values.
		if(currLocation == null )  { 
			throw new Exception();
		} 
		
		GlobalVariables.currLatitude = currLocation.getLatitude() * 1E6;
		GlobalVariables.currLongitude = currLocation.getLongitude() * 1E6;
		
	}
 	
	public static void setReadWidthAndHeight(Activity activity) {
		WindowManager w = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		GlobalVariables.displayHeight = d.getHeight();
		GlobalVariables.displayWidth = d.getWidth();
		
	}

	public static Location getCurrentLocation() {
		Location currLocationFromGps = GpsLocationListener.getCurrentLocation();
		System.out.println("currLocationFromGps = " + currLocationFromGps);

		if(currLocationFromGps != null ){
			System.out.println("currLocationFromGps in if = " + currLocationFromGps);
		}
		return currLocationFromGps;


	}
	


	public static String getImageURL(String PubArticleImageFileName,String PubArticleFileMasterId, String PubArticleImageArbitraryPath, String Site, int size) {

		StringBuffer url = new StringBuffer();

		if(Site.endsWith("/")){
			Site = Site.substring(0, Site.length() -1);
		}
		if(Site.startsWith("www.")){
			Site = Site.substring(4);
		}

		if(PubArticleImageArbitraryPath.endsWith("/")){
			PubArticleImageArbitraryPath = PubArticleImageArbitraryPath.substring(0, PubArticleImageArbitraryPath.length() -1);
		}


		if(PubArticleImageArbitraryPath.startsWith("/")){
			PubArticleImageArbitraryPath = PubArticleImageArbitraryPath.substring(1);
		}


		/**
		 * size 0 means small promo image, 1 means large promo image, 2 means the plain image
		 */
		url.append("http://image.");
		url.append(Site);

		url.append("/f/");

		url.append(PubArticleImageArbitraryPath);
		url.append("/");
		url.append(PubArticleFileMasterId);

		// Sizes 0 and 1 append a suffix to the master id and size 2 appends a slash; any other
		// size appends nothing, so the master id runs straight into the file name.
		if(size ==0) {
			url.append("+ppromo_small/");
		}else if(size ==1) {
			url.append("+ppromo_large/");
		}else if(size ==2) {
			url.append("/");
		}

		url.append(PubArticleImageFileName);

		return url.toString();
	}

	/**
	 * Every element must be a BaseVO or the cast throws; returns true at the first item whose
	 * image is not yet fetched, and false for a null or empty list.
	 */
	public static boolean areImagesStillPending(ArrayList alItems) { 
 			if(alItems != null) { 
			int len  = alItems.size();
			for(int i=0;i<len;i++) {
				BaseVO obj = (BaseVO)alItems.get(i);
   				if(!obj.isImageFetched()) {
					return true;
				}
			}
 		}
		return false;
	}
	
	/**
	 * A null time counts as never loaded, so the answer is true. Otherwise a reload is due only
	 * once now is strictly after the load time plus one calendar day: loaded at 10:00, the answer
	 * stays false until just after 10:00 the next day.
	 */
	public static boolean shouldDataBeLoadedNow(Date timeWhenLoaded) {
		boolean answer = true;
		if(timeWhenLoaded != null) {
			Calendar now = Calendar.getInstance();
			Calendar reloadDue = Calendar.getInstance();
			reloadDue.setTime(timeWhenLoaded);
			reloadDue.add(Calendar.DATE, 1);
			if(!now.after(reloadDue)){
				answer = false;
			}
		}
		return answer;
	}

	public static  void getGlobalGalleryPopulated(ArticleVO m_article) { 
		ImageVO image =  null;
		ArrayList<ImageVO> imagesToBeShownInGallery = new ArrayList<ImageVO>();
		// Paragraph images come first, in order 0 upward, and only those flagged for the gallery;
		// the page's image-group images follow with no filter.
		for(int i=0;i<m_article.getPage().getParagraphListSize();i++) {
			ParagraphVO para = m_article.getPage().getParagraphOfOrder(i);
			image = para.getImage();
			if(image != null && image.isShowInGallery())
			imagesToBeShownInGallery.add(image);  
		}
		for(int i=0;i<m_article.getPage().getImageGroupSize();i++) {
			image = m_article.getPage().getImageAtIndex(i);
			imagesToBeShownInGallery.add(image);  
		}
		GlobalVariables.currGallery = imagesToBeShownInGallery;
		
	}
	
	
	 
	
	
	
}
