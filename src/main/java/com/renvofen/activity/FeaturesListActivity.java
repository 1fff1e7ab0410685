/*
 * Sets up the shared list screen for the features section. Before the base class's onCreate runs,
 * it supplies the header text, the category string and the shared list data manager from
 * GlobalVariables, pointed at this activity. It also reports the screen's start and stop to
 * analytics.
 */
package com.renvofen.activity;

import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.renvofen.R;
import com.renvofen.util.GlobalVariables;

public class FeaturesListActivity extends RenvoFenMainListActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These fields are set before super.onCreate() so they are already in place while the base
		// class creates the screen.
		header = getString(R.string.header_features);
		currListDataManager = GlobalVariables.featuresListDataManager;
		currListDataManager.setActivity(this);
		pubArticleSiteCategoryCategory = "features";
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().trackView(getString(R.string.header_features));
	}
	
	@Override
	public void onStop(){
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
}
