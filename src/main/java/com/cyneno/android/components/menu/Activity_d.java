/*
 * An Activity base that wraps any content in a shared layout. Both setContentView overrides load
 * auto_menu_layout_general_d, find its ScrollView, add the caller's view inside it, and then have
 * a ScrollViewHeightSetter size the scroll area. It answers IMenuListener with currMenuIndex,
 * which starts at -1.
 */
package com.cyneno.android.components.menu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.renvofen.R;

public class Activity_d extends Activity implements IMenuListener{
	//The client view which is to be rendered to end-user.
	private View clientView = null;
	private int currMenuIndex = -1;
	//This layout is used to display all the contents.
	private ScrollView  parentLayout = null;
	private ScrollViewHeightSetter scrollViewSizeSetter;
	private Menu_D menuBar;
	private boolean hideMenu = false;
	private View viewToBeRemoved = null;
	
	@Override
	public void setContentView(int layoutResID) {
		// The shared layout has to be set before init, because init finds the ScrollView inside
		// it. The given layout ID is then only inflated and added as a child of that ScrollView.
		super.setContentView(R.layout.auto_menu_layout_general_d);
		init();
		View v =  ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResID, null);
		parentLayout.addView(v);
		adjustDisplaySize();
	}

	//Set the content of the activity.
	@Override
	public void setContentView(android.view.View view) {
		clientView = view;
		// Same order as the layout-ID version: shared layout, then the ScrollView lookup, then the
		// child view, then sizing.
		super.setContentView(R.layout.auto_menu_layout_general_d);
		init();
		parentLayout.addView(view);
		adjustDisplaySize();
	}

	private void init(){
		parentLayout=(ScrollView) findViewById(R.id.mainScrollView);
		scrollViewSizeSetter = new ScrollViewHeightSetter();
		scrollViewSizeSetter.setCallingActivity(this);
		scrollViewSizeSetter.setScrollView(this.parentLayout);
	}
	
	@Override
	public int getCurrentMenuIndex() {
		return currMenuIndex;
	}
	
	public boolean isHideMenu() {
		return hideMenu;
	}
	
	private void adjustDisplaySize() {
		//adjust Scroll Size
		if(isHideMenu()) {
			scrollViewSizeSetter.adjustSize(true);
		}else{
			scrollViewSizeSetter.adjustSize();
		}
	}
}
