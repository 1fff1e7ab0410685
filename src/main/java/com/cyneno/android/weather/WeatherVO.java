/*
 * Carries one forecast entry: condition, current, minimum and maximum temperatures, time, icon URL
 * with its loaded bitmap, and an error message. As a Runnable, run downloads the bitmap from the
 * stored icon URL through Utility.getBitmapImageFromURL, so setIconUrl must be called before run.
 */
package com.cyneno.android.weather;

import android.graphics.Bitmap;

import com.cyneno.android.utils.Utility;

import java.util.Date;

public class WeatherVO implements Runnable{
	private String condition=null;
	/**
	 * The int temperatures default to 0 when never set, so a reading of zero cannot be told apart
	 * from a missing one.
	 */
	private int    currTemperature;
	private Date   currTime;
	private String iconUrl=null;
	private Bitmap weatherIcon=null;
	private int    minTemperature;
	private int    maxTemperature;
	private String errorMessage=null;
	
	public Date getCurrTime() {
		return currTime;
	}
	public void setCurrTime(Date currTime) {
		this.currTime = currTime;
	}
	public int getMinTemperature() {
		return minTemperature;
	}
	public void setMinTemperature(int minTemperature) {
		this.minTemperature = minTemperature;
	}
	public int getMaxTemperature() {
		return maxTemperature;
	}
	public void setMaxTemperature(int maxTemperature) {
		this.maxTemperature = maxTemperature;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public Bitmap getWeatherIcon() {
		return weatherIcon;
	}
	public void setWeatherIcon(Bitmap weatherIcon) {
		this.weatherIcon = weatherIcon;
	}
	/**
	 * Overwrites weatherIcon with whatever the download returns, replacing any earlier bitmap.
	 */
	public void run() {
		setWeatherIcon(Utility.getBitmapImageFromURL(getIconUrl()));
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public int getCurrTemperature() {
		return currTemperature;
	}
	public void setCurrTemperature(int currTemperature) {
		this.currTemperature = currTemperature;
	}
	
	
}
