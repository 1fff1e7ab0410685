/*
 * Describes one thumbnail image and downloads its bitmap in the background. Each setUrl call
 * starts a new thread, whose run method fetches the image and stores it through setImageBitmap.
 * imageBitmap stays null until that download finishes, so code reading it right after setUrl may
 * still get null.
 */
package com.cyneno.android.youtube;

import android.graphics.Bitmap;

import com.cyneno.android.utils.Utility;

public class MediaThumbnailVO implements Runnable{
	private String url;
	private String ytName;
	private int height;
	private int width;
	private Bitmap imageBitmap;
	
	public MediaThumbnailVO(){
		url = "";
		ytName = "";
		height = 0;
		width = 0;
		imageBitmap = null;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
		// The url is stored before the thread starts, so run reads the new value; each call to
		// setUrl starts one more download thread.
		Thread thread = new Thread(this);
		thread.start();
	}
	public String getYtName() {
		return ytName;
	}
	public void setYtName(String ytName) {
		this.ytName = ytName;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public Bitmap getImageBitmap() {
		return imageBitmap;
	}
	public void setImageBitmap(Bitmap imageBitmap) {
		this.imageBitmap = imageBitmap;
	}

	/**
	 * Runs on the thread started by setUrl and downloads the thumbnail bitmap from the url.
	 */
	@Override
	public void run() {
		// Skips the download when setUrl was given null.
		if(url != null){
			setImageBitmap(Utility.getBitmapImageFromURL(url));
		}
	}
}
