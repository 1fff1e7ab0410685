/*
 * Sets up the shared list screen for the photos section. Before the base onCreate runs, it assigns
 * the header, the shared data manager from GlobalVariables pointed at this activity, the category
 * "multimedia" and three items per row. It reports screen start and stop to analytics.
 */
package com.renvofen.activity;

import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.renvofen.R;
import com.renvofen.util.GlobalVariables;

public class PhotoListActivity extends RenvoFenMainListActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		header = getString(R.string.header_photos);
		currListDataManager = GlobalVariables.photoListDataManagery;
		currListDataManager.setActivity(this);
		pubArticleSiteCategoryCategory = "multimedia";
		// Set before super.onCreate() together with the other fields, so the base class builds the
		// list with three items per row.
		itemsPerRow = 3;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().trackView(getString(R.string.header_photos));
	}
	
	@Override
	public void onStop(){
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
}
