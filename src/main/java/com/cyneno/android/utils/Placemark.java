package com.cyneno.android.utils;

/**
 * One placemark of a geocoding reply; the coordinates and range stay null when the reply lacks
 * them or they do not parse.
 */
public class Placemark {
	/**
	 * Every field stays null until its setter is called.
	 */
	private String name = null;
	private String description = null;
	private String address = null;
	/**
	 * Boxed, so null can mean absent; unboxing a null getter result into a double throws
	 * NullPointerException.
	 */
	private Double latitude = null;
	private Double longitude = null;
	private Double range = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getRange() {
		return range;
	}

	public void setRange(Double range) {
		this.range = range;
	}

}
