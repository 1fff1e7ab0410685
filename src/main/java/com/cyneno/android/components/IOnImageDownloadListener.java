package com.cyneno.android.components;

/**
 * Both arguments are untyped, so implementers cast the image and item themselves.
 */
public interface IOnImageDownloadListener {
	public void imageDownloaded(Object image, Object item);
}
