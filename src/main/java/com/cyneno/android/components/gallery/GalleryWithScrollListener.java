/*
 * A Gallery that keeps its adapter typed as GalleryAdapter and stores an optional IGalleryListener
 * and a calling Activity for other code to read back. Its scroll, scroll-size, hit-testing and
 * selection overrides all return what Gallery itself computes. The public fields xPos, pitch and
 * probableFutureIndex start at zero and are set and read by outside code.
 */
package com.cyneno.android.components.gallery;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import com.renvofen.adapter.GalleryAdapter;

public class GalleryWithScrollListener extends Gallery {

	private IGalleryListener galleryListener = null;
	private Context context;
	private Activity callingActivity;
	public float xPos = 0;
	public float pitch = 0;
	
	public int probableFutureIndex = 0;
	
	public GalleryWithScrollListener(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public IGalleryListener getGalleryListener() {
		return galleryListener;
	}

	public void setGalleryListener(IGalleryListener pGalleryListener) {
		this.galleryListener = pGalleryListener;
	}
	
	public Activity getCallingActivity() {
		return callingActivity;
	}

	public void setCallingActivity(Activity callingActivity) {
		this.callingActivity = callingActivity;
	}

	private GalleryAdapter adapter;
	 
	 @Override
	 public GalleryAdapter getAdapter() {
		return adapter;
	}

	/**
	 * The adapter must be a GalleryAdapter or null, because any other SpinnerAdapter throws
	 * ClassCastException before Gallery sees it. The cached copy lets getAdapter return the typed
	 * adapter, so callers need no cast.
	 */
	@Override
	public void setAdapter(SpinnerAdapter mAdapter) {
		super.setAdapter((GalleryAdapter)mAdapter);
		this.adapter = (GalleryAdapter)mAdapter;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	protected int computeHorizontalScrollExtent() {
		return super.computeHorizontalScrollExtent();
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return super.computeHorizontalScrollOffset();
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return super.computeHorizontalScrollRange();
	}

	@Override
	public int pointToPosition(int x, int y) {
		return super.pointToPosition(x, y);
	}

	@Override
	public long getSelectedItemId() {
		return super.getSelectedItemId();
	}

	
	
}
