/*
 * Sets up the shared list screen for the road tests section. Before the base onCreate runs, it
 * supplies the header, the shared data manager from GlobalVariables pointed at this activity, and
 * the category string. Screen start and stop are reported to analytics.
 */
package com.renvofen.activity;

import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.renvofen.R;
import com.renvofen.util.GlobalVariables;

public class RoadTestsListActivity extends RenvoFenMainListActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		header = getString(R.string.header_roadtests);
		currListDataManager = GlobalVariables.roadtestsListDataManagery;
		// The shared manager is given this activity before the base creation runs.
		currListDataManager.setActivity(this);
		pubArticleSiteCategoryCategory = "roadtests";
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().trackView(getString(R.string.header_roadtests));
	}
	
	@Override
	public void onStop(){
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
}
