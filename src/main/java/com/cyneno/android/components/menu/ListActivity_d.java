package com.cyneno.android.components.menu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvofen.R;

/* This class MUST BE USED for Menu with LIST View.
 * This class extends from Activity and just adds one more layer on it.
 * This classes setContentView() methods (Its children setContentView() methods) always add the 
 * passed views/layouts to the main scroll view. Hence for every activity no need to consider the presence
 * of auto menu on bottom of the screen. 
 * 
 * In fact this class does not even render the UI of auto-menu on the screen.
 * 
 * Procedure to use LIST views with Auto Menu
 * 1. Make the main class of every package extend from this class (ListActivity_d)
 * */

public class ListActivity_d extends Activity implements IMenuListener {
private  Menu_D menuBar;
private    int currMenuIndex=-1;
	@Override
	public void setContentView (int layoutResID){
		ViewGroup parentLayout=setContentView();
		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so layout params on the root of layoutResID are ignored
		// when it is added to mainScrollView.
		View v = inflater.inflate(layoutResID, null);
		parentLayout.addView(v);
		
	}
	@Override
	public void setContentView(View view){
		ViewGroup parentLayout=setContentView();
		parentLayout.addView(view);
		
	}
	/**
	 * Both public setContentView overloads call this first, so the fixed menu layout always
	 * becomes the real content view and the caller's view only ever lands inside mainScrollView.
	 */
	private ViewGroup setContentView(){
		super.setContentView(R.layout.auto_menu_layout_listview_d);
		return (ViewGroup) findViewById(R.id.mainScrollView);
	}

	/**
	 * Looks up android.R.id.list each call; returns null if neither the menu layout nor the added
	 * view holds a view with that id.
	 */
	public ListView getListView (){
		return (ListView)findViewById(android.R.id.list);
	}
	/**
	 * Fails if setContentView has not run yet or no list view with android.R.id.list exists.
	 */
	public void setListAdapter (ListAdapter adapter){
		ListView lv= getListView();
		lv.setAdapter(adapter);
		
	}
	 
	@Override
	public int getCurrentMenuIndex() {
		return currMenuIndex;
	}

}
