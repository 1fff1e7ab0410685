package com.cyneno.android.components;

/**
 * Both arguments are untyped, so implementers cast the url and image themselves.
 */
public interface IOnImageDownloadListener {
	public void imageDownloaded(Object url, Object image);
}
