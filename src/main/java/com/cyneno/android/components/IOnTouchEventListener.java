/*
 * Callback that receives each touch event together with the view it hit.
 */
package com.cyneno.android.components;

import android.view.MotionEvent;
import android.view.View;

public abstract interface IOnTouchEventListener {
	public abstract void processOnTouchEvent(View aView, MotionEvent event);
}
