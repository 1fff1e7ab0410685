/*
 * Callback that adds request headers to a connection and returns the connection to use.
 */
package com.cyneno.android.utils;

import java.net.HttpURLConnection;

public interface IHttpHeader {
    public HttpURLConnection addToHeader(HttpURLConnection httpConn);
}
