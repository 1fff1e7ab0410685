/*
 * Wraps one parsed feed item and reads its guid, thumbnail URL and first non-blank media content
 * URL on demand. initItemsVO stores the element and, unless told not to, starts a thread that
 * downloads the thumbnail bitmap and hands it to the listener, so the listener should be set
 * first. The bitmap stays null until that download succeeds or until it is set directly.
 */
package com.cyneno.android.ooyala;

import android.graphics.Bitmap;

import com.cyneno.android.components.IOnImageDownloadListener;
import com.cyneno.android.utils.ElementVO;
import com.cyneno.android.utils.Utility;

import java.util.ArrayList;

public class ItemVO implements Runnable{
	
	private static int itemNumber = 0;
	private ElementVO elementVO = null;
	private int index = 0;
	private Bitmap imgMediaThumbnail = null;
	private IOnImageDownloadListener onImageDownloadListener = null;
	private boolean isDownloading = false;
	
	
	public String getGuid()
	{
		// Returns an empty string, not null, when there is no element or no guid child.
		if(elementVO != null)
		{
			ElementVO temp = elementVO.getFirstChildByName(OoyalaConstants.E_GUID);
			if(temp!= null)
				return temp.getValue();
		}
		
		return "";
	}
	
	public void setOnImageDownloadListener(IOnImageDownloadListener onImageDownloadListener)
	{
		this.onImageDownloadListener = onImageDownloadListener;
	}
	
	public void initItemsVO(ElementVO elementVO)
	{
		initItemsVO(elementVO, true);
	}
	
	public void initItemsVO(ElementVO elementVO, boolean downloadImg)
	{
		this.elementVO = elementVO;
		if(downloadImg)
		{
			//using thread for downloading image here
			//because ItemVO is instantiated for each children of channel and each child downloading image
			//are run simultaniously
			startImageDownload();
		}
	}
	
	public void startImageDownload()
	{
		// Skips starting another thread while an earlier download is still inside run.
		if(!isDownloading)
		{
			new Thread(this).start();
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void run() {
		// Runs on the background thread, so the listener is called there and not on the UI thread.
		// The listener is called only when a thumbnail url attribute exists. Any exception ends
		// the download silently, and the flag is cleared either way.
		isDownloading = true;
		try
		{
			if(elementVO != null)
			{
				//get media thumnail element
				ElementVO temp = elementVO.getFirstChildByName(OoyalaConstants.E_MEDIA_THUMBNAIL);
				if(temp != null)
				{
					String url = temp.getAttributeByName(OoyalaConstants.A_URL);
					if(url != null)
					{
						imgMediaThumbnail  = Utility.getBitmapImageFromURL(url);
						System.out.println("DOWNLOAED Image");
						//invoking listener
						if(onImageDownloadListener != null)
							onImageDownloadListener.imageDownloaded(imgMediaThumbnail, this);
					}
					
				}
			}
		}catch(Exception ex)
		{
		}
		
		isDownloading = false;
	}

	public Bitmap getImgMediaThumbnail() {
		return imgMediaThumbnail;
	}

	public void setImgMediaThumbnail(Bitmap imgMediaThumbnail) {
		this.imgMediaThumbnail = imgMediaThumbnail;
	}
	
	public String getImgMediaThumbnailUrl()
	{
		String url = null;
		// Unlike getGuid and getVideoUrl, this returns null when the thumbnail element or its url
		// attribute is missing.
		if(elementVO != null)
		{
			//get media thumnail element
			ElementVO temp = elementVO.getFirstChildByName(OoyalaConstants.E_MEDIA_THUMBNAIL);
			if(temp != null)
			{
				url = temp.getAttributeByName(OoyalaConstants.A_URL);
			}
		}
		
		return url;
	}
	
	public String getVideoUrl()
	{
		String url = "";
		if(elementVO != null)
		{
			//get media group element
			ElementVO tempElementVO = elementVO.getFirstChildByName(OoyalaConstants.E_MEDIA_GROUP);
			if(tempElementVO != null)
			{
				ArrayList<ElementVO> list = tempElementVO.getChildrenByName(OoyalaConstants.E_MEDIA_CONTENT);
				if(list != null)
				{
					// Takes the first media content child, in list order, whose url is not blank.
					// For example, urls " " then "a.mp4" give "a.mp4", and when nothing matches
					// the result is the empty string.
					for(ElementVO e : list)
					{
						if(e == null)
							continue;//do nothing

						String contentUrl = e.getAttributeByName(OoyalaConstants.A_URL);
						if(contentUrl != null && !("".equals(contentUrl.trim())))
						{
							url = contentUrl;
							break;// break the for loop
						}
						
						
					}
				}
			}
		}
		
		return url;
	}
}
