/*
 * Lays out video thumbnails in rows, each holding as many as fit across the display. getCount must
 * run before getView, since it sets maxImagesPerRow from the display width, and getView slices the
 * activity's page list with that value. Each thumbnail is a new image view with this adapter as
 * its click listener, and a tap opens the video URL with ACTION_VIEW.
 */
package com.renvofen.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.cyneno.android.components.loadingimageview.LoadingImageView;
import com.cyneno.android.ooyala.ItemVO;
import com.renvofen.R;
import com.renvofen.activity.VideosActivity;
import com.renvofen.util.GlobalVariables;
import com.renvofen.util.RenvoFenConstants;

import java.util.Vector;

/**
 * List Adapter for displaying Ooyala videos
 * 
 */
public class VideosAdapter extends ArrayAdapter<ItemVO> implements View.OnClickListener {


	/**
	 * Given to the superclass only; rows and counts come from the activity's page list instead.
	 */
	private Vector<ItemVO> items;
	private Context context;
	private VideosActivity activity;
	private int maxImagesPerRow =0;
	int clickedIndex = 0;
	
	/**
	 * @param context
	 * @param activity
	 * @param textViewResourceId
	 * @param objects
	 */
	public VideosAdapter(Context context, Activity activity, int textViewResourceId, Vector<ItemVO> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		this.context = context;
		this.activity = (VideosActivity)activity;

	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {

		// Returns rows rather than videos, replacing the ArrayAdapter count of the vector.
		return getListSize();
	}


	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LinearLayout v;

		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v =(LinearLayout) vi.inflate(R.layout.videos_row, null);
		}
		else
		{
			v = (LinearLayout) convertView;
			// A recycled row is emptied because the loop below always adds fresh image views.
			clearRowLayout(v);
		}

		// For example, with 3 per row and 10 videos, row 3 starts at 9 and ends at 12, clamped to
		// 10, so it holds one thumbnail.
		int loopStart = position*maxImagesPerRow;
		int loopEnd = loopStart + maxImagesPerRow;

		if (loopEnd > activity.getPageList().size())
			loopEnd = activity.getPageList().size();

		ItemVO itemVO = null;
		LoadingImageView image = null;
		LinearLayout.LayoutParams layoutParams = null;

		Display display = ((WindowManager)super.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int usableScreenWidth = display.getWidth();
		// Shares the leftover width as equal margins on both sides of each image; a 720-pixel
		// display and a constant of 200 give (720 - 600) / 6 = 20.
		int marginForImages  =(usableScreenWidth -(maxImagesPerRow * RenvoFenConstants.CONST_MAX_SIZE))/(maxImagesPerRow*2);

		for (int i= loopStart; i < loopEnd; i ++)
		{
			itemVO = activity.getPageList().get(i);
			image = new LoadingImageView(super.getContext());
			// The item's own index is stored, not its place in the page list, because onClick
			// looks it up in the global video list.
			image.setIndex(itemVO.getIndex());
			image.setOnClickListener(this);
			image.setClickable(true);
			image.setActivity(activity);
			image.setImageFromUrl(itemVO.getImgMediaThumbnailUrl());
			image.setAdjustViewBounds(true);
			image.setMaxWidth(RenvoFenConstants.CONST_MAX_SIZE);
			image.setMaxHeight(RenvoFenConstants.CONST_MAX_SIZE);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(marginForImages, 10, marginForImages, 10); 
			image.setLayoutParams(layoutParams);
			v.addView(image);
		}

		return v;
	}


	/**
	 * clearRowLayout
	 * 
	 * 
	 * @param lLayout
	 */
	private void clearRowLayout(LinearLayout lLayout)
	{
		if (lLayout != null)
		{
			int size = lLayout.getChildCount();
			if (size > 0)
			{
				for (int i =0; i < size; i++)
				{
					View obj = lLayout.getChildAt(i);
					if (obj != null && obj instanceof LoadingImageView)
					{
						LoadingImageView img = (LoadingImageView) obj;
						img.reset();
					}
				}
				// Children are reset before they are removed, so their images are released before
				// the row is filled again.
				lLayout.removeAllViews();
			}
		}
	}




	/**
	 * getListSize
	 * 
	 * 
	 * @return int listSize
	 */
	private int getListSize()
	{
		Display display = ((WindowManager)super.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int usableScreenWidth = display.getWidth();
		// Integer division, so leftover width smaller than one image adds no extra slot.
		maxImagesPerRow = usableScreenWidth / RenvoFenConstants.CONST_MAX_SIZE; // maximum width of each image

		// Rounds up, so 10 videos at 3 per row give 3 full rows plus one for the remainder, 4 in
		// all.
		int size = activity.getPageList().size()/maxImagesPerRow;
		if (activity.getPageList().size()%maxImagesPerRow != 0)
			size = size +1;
		return size;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v != null && v instanceof LoadingImageView)
		{
			LoadingImageView img = (LoadingImageView) v;
			// Looks the video up by the stored item index in the global list, which may differ
			// from the page list.
			ItemVO itemVO = GlobalVariables.videoItemList.get(img.getIndex());
			clickedIndex = img.getIndex();
			// A bad URL, or no app that can view it, is only printed and the tap does nothing.
			try{
				Intent i = new Intent(android.content.Intent.ACTION_VIEW);
				Uri u = Uri.parse(itemVO.getVideoUrl());
				i.setData(u);
				activity.startActivity(i);
			}catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
