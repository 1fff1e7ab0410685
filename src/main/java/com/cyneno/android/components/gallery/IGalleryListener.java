/*
 * Callback that receives a gallery's scroll gesture: both motion events plus the x and y scroll
 * distances.
 */
package com.cyneno.android.components.gallery;

import android.view.MotionEvent;

public interface IGalleryListener {
	public void onScroll(GalleryWithScrollListener gallery, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
}
