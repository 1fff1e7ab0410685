package com.renvofen.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.cyneno.android.components.gallery.GalleryWithScrollListener;

/**
 * Gallery of the article screen and ShowImages, inflated from their layouts as examplegallery.
 */
public class MyCustomGallery extends GalleryWithScrollListener {

	/**
	 * This two-argument constructor is the one layout inflation calls.
	 */
	public MyCustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
