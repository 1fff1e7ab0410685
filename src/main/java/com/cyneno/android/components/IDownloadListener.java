/*
 * Callback that receives finished download data as an untyped Object.
 */
package com.cyneno.android.components;

public interface IDownloadListener {
	public void downloadComplete(Object pDownloadedData);
}
