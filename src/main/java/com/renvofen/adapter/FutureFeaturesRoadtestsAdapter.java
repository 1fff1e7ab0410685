/*
 * Adapts a list of row groups into list rows and opens a photo screen when an image is tapped.
 * With one item per row, each row shows the promo title, slug and list image of the group's first
 * VO. With more, each row shows up to three images, one per VO in the group, each one third of the
 * display wide. Every image records its row index and slot, and onClick uses them to look the VO
 * up again in the same list. That VO goes into GlobalVariables before ShowImages is started.
 */
package com.renvofen.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyneno.android.components.loadingimageview.LoadingImageView;
import com.renvofen.R;
import com.renvofen.activity.ShowImages;
import com.renvofen.util.GlobalVariables;
import com.renvofen.util.LoadingImageView_TT;
import com.renvofen.vo.FutureFeaturesRoadtestsVO;
import com.renvofen.vo.ListItemsVO;

import java.util.ArrayList;

/**
 * List Adapter for displaying future features and roadtests, either as a text list
 * or as rows of up to three images
 * 
 */
public class FutureFeaturesRoadtestsAdapter extends ArrayAdapter<ListItemsVO> implements View.OnClickListener {

	/**
	 * The same list handed to the superclass; getView and onClick both index into it by row.
	 */
	private ArrayList<ListItemsVO> items;
	private Activity currActivity = null;
	/**
	 * Fixed for the adapter's life, so a recycled view always has the layout that this value
	 * chose.
	 */
	private int itemsPerRow = 1;
	/**
	 * @param context
	 * @param activity
	 * @param textViewResourceId
	 * @param objects
	 * @param noOfItemsPerRow
	 */
	public FutureFeaturesRoadtestsAdapter(Context context, Activity activity, int textViewResourceId, ArrayList<ListItemsVO> objects, int noOfItemsPerRow) {
		super(context, textViewResourceId, objects);
		this.items = objects;
		currActivity = activity;
		this.itemsPerRow = noOfItemsPerRow;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// True only for a recycled view, whose widgets still hold the content of the row that used
		// it before.
		boolean cleanOldView = true;
		if (v == null) {
			cleanOldView = false;
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The value 1 picks the text row layout; any other value picks the photo row layout
			// with three image slots.
			if (itemsPerRow == 1)
				v = vi.inflate(R.layout.truck_trend_main_list_row, null);
			else
				v = vi.inflate(R.layout.photo_list_row, null);
		}

		// Any failure, such as a missing view id or a row index out of range, is only printed, and
		// the partly filled row is still returned.
		try {
			if (itemsPerRow == 1) {
				TextView listDetail1 = (TextView) v.findViewById(R.id.lblListDetails1);
				TextView listDetail2 = (TextView) v.findViewById(R.id.lblListDetails2);	
				LoadingImageView imgListImage = (LoadingImageView) v.findViewById(R.id.imgListImage);

				// Single-column mode shows only the first VO of each group.
				FutureFeaturesRoadtestsVO item = items.get(position).getVO(0);

				// Clearing first keeps a recycled row from showing the old row's text and image
				// when this row's VO is null.
				if (cleanOldView){
					listDetail1.setText("");
					listDetail2.setText("");
					imgListImage.reset();
				}

				if (item != null) {
					listDetail1.setText(item.getPubArticlePromoTitle());
					listDetail2.setText(item.getPubArticleSlug());
					imgListImage.setActivity(currActivity);
					imgListImage.setImageFromUrl(item.getListImageURL());
				}
			}
			else {
				ViewGroup.LayoutParams lp = null;
				// Integer division, so a 1080-pixel display gives 360 and a 1081-pixel display
				// also gives 360.
				int width = GlobalVariables.displayWidth/3;
				FutureFeaturesRoadtestsVO item1 = items.get(position).getVO(0);
				FutureFeaturesRoadtestsVO item2 = null;
				FutureFeaturesRoadtestsVO item3 = null;

				// The count check keeps getVO from being asked for a slot that the group does not
				// have.
				if (items.get(position).getCount() > 1) {
					item2 = items.get(position).getVO(1);
				}
				if (items.get(position).getCount() > 2) {
					item3 = items.get(position).getVO(2);
				}
				// On a recycled view, a slot without a VO is reset and loses the click listener of
				// the row that used it before.
				if (item1 != null) {
					LoadingImageView_TT imgListImage1 = (LoadingImageView_TT) v.findViewById(R.id.imgListImage1);
					if (cleanOldView)
						imgListImage1.reset();
					lp = imgListImage1.getLayoutParams();
					lp.width = width;
					lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					imgListImage1.setLayoutParams(lp);
					// Row index and slot are the keys that onClick uses to find this image's VO
					// again.
					imgListImage1.setIndex(position);
					imgListImage1.setPosition(0);
					imgListImage1.setOnClickListener(this);
					imgListImage1.setActivity(currActivity);
					imgListImage1.setImageFromUrl(item1.getListImageURL());
				}
				if (item2 != null) {
					LoadingImageView_TT imgListImage2 = (LoadingImageView_TT) v.findViewById(R.id.imgListImage2);
					if (cleanOldView)
						imgListImage2.reset();
					lp = imgListImage2.getLayoutParams();
					lp.width = width;
					lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					imgListImage2.setLayoutParams(lp);
					imgListImage2.setIndex(position);
					imgListImage2.setPosition(1);
					imgListImage2.setOnClickListener(this);
					imgListImage2.setActivity(currActivity);
					imgListImage2.setImageFromUrl(item2.getListImageURL());
				} else if (cleanOldView) {
					LoadingImageView_TT emptySlot = (LoadingImageView_TT) v.findViewById(R.id.imgListImage2);
					emptySlot.reset();
					emptySlot.setOnClickListener(null);
				}
				if (item3 != null) {
					LoadingImageView_TT imgListImage3 = (LoadingImageView_TT) v.findViewById(R.id.imgListImage3);
					if (cleanOldView)
						imgListImage3.reset();
					lp = imgListImage3.getLayoutParams();
					lp.width = width;
					lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
					imgListImage3.setLayoutParams(lp);
					imgListImage3.setIndex(position);
					imgListImage3.setPosition(2);
					imgListImage3.setOnClickListener(this);
					imgListImage3.setActivity(currActivity);
					imgListImage3.setImageFromUrl(item3.getListImageURL());
				} else if (cleanOldView) {
					LoadingImageView_TT emptySlot = (LoadingImageView_TT) v.findViewById(R.id.imgListImage3);
					emptySlot.reset();
					emptySlot.setOnClickListener(null);
				}
			}
		}
		catch (Exception e) {
			System.out.println("EXCEPTION------->");
		}

		return v;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v != null && v instanceof LoadingImageView_TT) {
			LoadingImageView_TT img = (LoadingImageView_TT) v;
			// Finds the tapped VO by the row and slot stored in getView, for example row 4 and
			// slot 2 for the third image of the fifth row.
			FutureFeaturesRoadtestsVO futureFeaturesRoadtestsVO = items.get(img.getIndex()).getVO(img.getPosition());
			GlobalVariables.currFutureFeaturesRoadtestsVO = futureFeaturesRoadtestsVO;
			Intent intent = new Intent(currActivity.getApplicationContext(),ShowImages.class);
			// The new screen is told to start at index 0 and is titled "Photos".
			intent.putExtra("index", 0);
			intent.putExtra("screen_name", "Photos");
			currActivity.startActivity(intent);

		}

	}
}
