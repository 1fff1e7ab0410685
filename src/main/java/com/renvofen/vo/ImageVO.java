/*
 * Holds one image's metadata and its bitmap. startImageDownLoad starts a thread that runs run. run
 * fetches a bitmap from imageUrl through Utility, stores it, then calls the download listener with
 * this image's index. The listener is therefore called on the background thread, not the caller's
 * thread.
 */
package com.renvofen.vo;

import android.graphics.Bitmap;

import com.cyneno.android.components.IDownloadListener;
import com.cyneno.android.utils.Utility;

public class ImageVO implements Runnable {
	private Bitmap image;
	private String imageUrl;
	private String fileMasterId = null;
	private String arbritraryPath = null;
	private String fileName = null;
	private boolean showInGallery = false;
	private String type = null;
	/**
	 * The order and index fields are separate values, and only index is passed to the listener.
	 */
	private int order;
	private int index = 0;
	private boolean isDownloading = false;
	private IDownloadListener downloadListener = null;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getFileMasterId() {
		return fileMasterId;
	}

	public void setFileMasterId(String fileMasterId) {
		this.fileMasterId = fileMasterId;
	}

	public String getArbritraryPath() {
		return arbritraryPath;
	}

	public void setArbritraryPath(String arbritraryPath) {
		this.arbritraryPath = arbritraryPath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public IDownloadListener getDownloadListener() {
		return downloadListener;
	}

	public void setDownloadListener(IDownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	public boolean isShowInGallery() {
		return showInGallery;
	}

	public void setShowInGallery(boolean showInGallery) {
		this.showInGallery = showInGallery;
	}

	public void startImageDownLoad() {
		// isDownloading becomes true only once run begins, so this check skips a new thread only
		// while a fetch is running.
		if (!isDownloading) {
			Thread th = new Thread(this);
			th.start();
		}
	}

	/**
	 * A throwing fetch leaves the bitmap unchanged and skips the listener. A null result is
	 * stored, and the listener is still notified.
	 */
	@Override
	public void run() {
		isDownloading = true;
		try {
			Bitmap bp = Utility.getBitmapImageFromURL(imageUrl);
			setImage(bp);
			if (downloadListener != null) {
				downloadListener.downloadComplete(getIndex());
			}
		} catch (Exception e) {
		} finally {
			isDownloading = false;
		}
	}

}
