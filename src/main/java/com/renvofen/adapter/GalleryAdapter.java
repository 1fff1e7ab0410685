package com.renvofen.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyneno.android.components.loadingimageview.LoadingImageView;
import com.renvofen.R;
import com.renvofen.util.GlobalVariables;

/**
 * Adapter for displaying the images of the current gallery
 * 
 */
public class GalleryAdapter extends BaseAdapter {


	private Context context;
	private Activity callingActivity = null;

	int galleryItemBackground;



	/**
	 * public GalleryAdapter(Context context, Activity activity)
	 *
	 * @param context
	 *            - context is a Context for activity
	 * @param activity
	 */
	public GalleryAdapter(Context context, Activity activity) {
		this.context = context;
		callingActivity = activity;
		// Only the first attribute of GalleryTheme is read; 0 is the fallback when it is unset.
		// The array is recycled as soon as it is read.
		TypedArray typedArray = callingActivity.obtainStyledAttributes(R.styleable.GalleryTheme);
		galleryItemBackground = typedArray.getResourceId(R.styleable.GalleryTheme_android_galleryItemBackground,
				0);
		typedArray.recycle();
	}

	/**
	 * public int getCount()
	 *
	 *
	 * @return the size of the current gallery, or 0 if there is none
	 *
	 */
	public int getCount() {
		return (GlobalVariables.currGallery != null) ? GlobalVariables.currGallery.size() : 0;
	}


	/**
	 * public Object getItem(int position)
	 *
	 *
	 * @param position
	 * @return position
	 */
	public Object getItem(int position) {
		// Returns the position itself, not the gallery entry.
		return position;
	}

	/**
	 * getItemId
	 *
	 *
	 * @param position
	 * @return position
	 *
	 */
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new layout and image view are built on every call; convertView is never reused.
		LinearLayout layout = new LinearLayout(context);
		LoadingImageView imgView = new LoadingImageView(context);
		imgView.setAdjustViewBounds(true);
		// Each image is sized to the full display.
		imgView.setLayoutParams(new LinearLayout.LayoutParams(GlobalVariables.displayWidth, GlobalVariables.displayHeight));
		imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// A missing gallery or a failed load is logged and an empty image view is still returned.
		try
		{
			imgView.setActivity(callingActivity);
			imgView.setImageFromUrl(GlobalVariables.currGallery.get(position).getImageUrl());
		}catch(Exception e)
		{
			Log.e("Tag",e.getMessage(),e);
		}
		layout.addView(imgView);
		return layout;
	}





}
