/*
 * Implements IHttpHeader with an addToHeader that returns the given connection unchanged and adds
 * no headers, and publishes four custom header-name constants.
 */
package com.cyneno.android.utils;

import java.net.HttpURLConnection;

public class HttpHeaderCallBack implements IHttpHeader {
	public static final String X_FANGGLE_ACCOUNT_ID = "X-Fanggle-AccountId";
	public static final String X_FANGGLE_APPLICATION = "X-Fanggle-Application";
	public static final String X_FANGGLE_DEVICE_ID = "X-Fanggle-DeviceId";
	public static final String X_FANGGLE_DEVICE_OS = "X-Fanggle-DeviceOS";

	@Override
	public HttpURLConnection addToHeader(HttpURLConnection httpConn) {
		return httpConn;
	}
}
