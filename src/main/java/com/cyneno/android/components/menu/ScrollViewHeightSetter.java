/*
 * Resizes a given view to the full display width and the display height minus the menu bar.
 * adjustSize does nothing unless both the activity and the view have been set. Otherwise it runs
 * an AsynchronousTask, and the resize happens in that task's onPostExecute callback. The
 * isMenuVisible flag decides whether MENU_HEIGHT is subtracted.
 */
package com.cyneno.android.components.menu;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;

/* Purpose of this class is just to set the size of scrollview of the passed activity with respect to passed
 * scrollview*/
public class ScrollViewHeightSetter implements IAsyncTask {
	private Activity callingActivity = null;
	private View scrollView = null;
	private boolean isMenuVisible = true;

	public void setCallingActivity(Activity callingActivity) {
		this.callingActivity = callingActivity;
	}

	public void setScrollView(View scrollView) {
		this.scrollView = scrollView;
	}

	public void adjustSize() {
		// When either target is missing the method returns without any work or error.
		if (scrollView == null || callingActivity == null)
			return;
		AsynchronousTask asyncTask = new AsynchronousTask(callingActivity,
				this, TASK_SET_SCROLL_VIEW_SIZE, false);
		asyncTask.execute();

	}

	/**
	 * The flag persists, so later calls to adjustSize() with no argument reuse the last value
	 * passed here.
	 */
	public void adjustSize(boolean isMenuVisible) {
		this.isMenuVisible = isMenuVisible;
adjustSize();
	}

	@Override
	/**
	 * Desc : Ensures scrollview doesnt hide under the menu bar
	 ***/
	public void onPostExecute(Integer taskId) {
		WindowManager wm = (WindowManager) callingActivity
				.getApplicationContext().getSystemService(
						Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		int menuHeight=0;
		if(this.isMenuVisible)
			menuHeight=Menu_D.MENU_HEIGHT;
		
		// On an 800-pixel-high display this gives 710 pixels with the menu shown and 800 without
		// it.
		int height = display.getHeight() -menuHeight ;
		int width = display.getWidth();

		// The view must already have layout params, since they are read and changed in place.
		ViewGroup.LayoutParams p = scrollView.getLayoutParams();
		
		p.height = height;
		p.width = width;
		
		// Setting the params again is what makes the view request a new layout with the changed
		// size.
		scrollView.setLayoutParams(p);
		scrollView.invalidate();

	}

	/**
	 * This task id is passed to AsynchronousTask; none of the callbacks here check it.
	 */
	private static final int TASK_SET_SCROLL_VIEW_SIZE = 0;

	@Override
	public void doInBackground(Integer taskId) throws Exception {

	}

	@Override
	public void onPreExecute(Integer taskId) {

	}

	@Override
	public void onException(Exception exception, Integer taskId) {

	}

	@Override
	public void onProgressUpdate(Integer taskId) {

	}

	@Override
	public String getMsg(Integer taskId) {
		return null;
	}

}
