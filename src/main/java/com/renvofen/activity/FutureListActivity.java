/*
 * Sets up the shared list screen for the future section in the same way as the other list screens,
 * and also handles clicks on the Menu_D section bar. On creation it fills the static Menu_D item
 * list with six sections, only if that list is still empty, and registers itself as the click
 * listener. A click then starts the activity that matches the item's menu id. Screen start and
 * stop are reported to analytics.
 */
package com.renvofen.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyneno.android.components.menu.IOnMenuItemClick;
import com.cyneno.android.components.menu.MenuItem;
import com.cyneno.android.components.menu.Menu_D;
import com.google.analytics.tracking.android.EasyTracker;
import com.renvofen.R;
import com.renvofen.util.GlobalVariables;

public class FutureListActivity extends RenvoFenMainListActivity implements IOnMenuItemClick{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// While GlobalVariables.isAppStartUp is set, the API address and login values are written
		// into GlobalVariables here. Home.onClick writes the same values and clears the flag, so
		// when the screen is reached from Home this step is skipped.
		if(GlobalVariables.isAppStartUp){
			GlobalVariables.API_URL = "https://api.content-partner.example:7270/api/content/search";
			GlobalVariables.USER_ID = "YOUR_USER_ID";
			GlobalVariables.PASSWORD= "YOUR_PASSWORD";
		}
		// As in the other list screens, header, data manager and category are assigned before
		// super.onCreate() so the base class finds them set.
		header = getString(R.string.header_future);
		currListDataManager = GlobalVariables.futureListDataManager;
		currListDataManager.setActivity(this);
		pubArticleSiteCategoryCategory = "future";
		super.onCreate(savedInstanceState);
		// The listener is registered through a static Menu_D call each time this screen is
		// created, after the base onCreate has run.
		Menu_D.setOnMenuItemClickListener(this);
		// The menu list is static and shared by every Menu_D bar, so the sections are added once.
		if(Menu_D.getMenuSize()==0){
			Menu_D.addMenuItem(0, getString(R.string.header_future), R.drawable.btn_future, R.drawable.btn_future_r, false);
			Menu_D.addMenuItem(1, getString(R.string.header_features), R.drawable.btn_features, R.drawable.btn_features_r, false);
			Menu_D.addMenuItem(2, getString(R.string.header_roadtests), R.drawable.btn_roadtests, R.drawable.btn_roadtests_r, false);
			Menu_D.addMenuItem(3, getString(R.string.header_photos), R.drawable.btn_photos, R.drawable.btn_photos_r, false);
			Menu_D.addMenuItem(4, getString(R.string.header_video), R.drawable.btn_video, R.drawable.btn_video_r, false);
			Menu_D.addMenuItem(5, getString(R.string.header_twitter_feeds), R.drawable.btn_twitter, R.drawable.btn_twitter_r, false);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().trackView(getString(R.string.header_future));
	}
	
	@Override
	public void onStop(){
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	public void onMenuItemClicked(int index, MenuItem item) {
		// Menu ids 0 to 5 follow the order in which the items were added in onCreate, and any
		// other id starts nothing. Id 0 starts a new FutureListActivity even while this screen is
		// showing, because a plain Intent without flags is used.
		if(item.getMenuId()==0){			
			Intent intent = new Intent(getApplicationContext(), FutureListActivity.class);
			startActivity(intent);		
		}else if(item.getMenuId()==1){			
			Intent intent = new Intent(getApplicationContext(), FeaturesListActivity.class);
			startActivity(intent);			
		}else if(item.getMenuId()==2){			
			Intent intent = new Intent(getApplicationContext(), RoadTestsListActivity.class);
			startActivity(intent);			
		}else if(item.getMenuId()==3){			
			Intent intent = new Intent(getApplicationContext(), PhotoListActivity.class);
			startActivity(intent);			
		}else if(item.getMenuId()==4){			
			Intent intent = new Intent(getApplicationContext(), VideosActivity.class);
			startActivity(intent);			
		}else if(item.getMenuId()==5){			
			Intent intent = new Intent(getApplicationContext(), TwitterFeedsActivity.class);
			startActivity(intent);			
		}
	}
}
