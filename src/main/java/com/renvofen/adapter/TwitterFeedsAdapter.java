/*
 * Shows a user's tweets, one per row, reusing a recycled row when the list supplies one. Each row
 * gets the tweet text with web URLs made clickable, the creation time formatted in GMT, and the
 * same profile image URL.
 */
package com.renvofen.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyneno.android.components.MyLinkify;
import com.cyneno.android.components.loadingimageview.LoadingImageView;
import com.cyneno.android.utils.Utility;
import com.renvofen.R;
import com.renvofen.util.GlobalVariables;

import java.util.ArrayList;

import twitter4j.Status;

/**
 * List Adapter for displaying list of users tweets
 * 
 */
public class TwitterFeedsAdapter extends ArrayAdapter<Status> {

	/**
	 * The list handed to the superclass, so a position here is a position in the adapter's data.
	 */
	private ArrayList<Status> items;
	/**
	 * @param context
	 * @param textViewResourceId
	 * @param objects
	 */
	public TwitterFeedsAdapter(Context context, int textViewResourceId, ArrayList<Status> objects) {
		super(context, textViewResourceId, objects);
		this.items = objects;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.twitter_feeds_row, null);
		}

		Status item = items.get(position);
		item.getUserMentionEntities();
		item.getUserMentions();
		if (item != null) {
			TextView listDetail1 = (TextView) v.findViewById(R.id.lblListDetails1);
			TextView listDetail2 = (TextView) v.findViewById(R.id.lblListDetails2);	
			LoadingImageView imgListImage = (LoadingImageView) v.findViewById(R.id.imgListImage);
			
			listDetail1.setText(item.getText());
			
			// Runs after setText, because the links are built from the text already in the view.
			MyLinkify.addLinks(listDetail1, Linkify.WEB_URLS);
			try {
				// A failed format is only printed, so a recycled row then keeps the date of the
				// tweet it showed before.
				listDetail2.setText(Utility.getDateInSpecifiedTimeZoneAndFormat(item.getCreatedAt(), "GMT", "EEE MMM dd HH:mm:ssZ yyyy"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The profile image is fetched off the list thread, once, and then shown from the cache
			// in every row.
			imgListImage.setActivity((Activity) getContext());
			imgListImage.setImageFromUrl(GlobalVariables.PROFILE_IMAGE_URL);
		}

		return v;
	}
}
