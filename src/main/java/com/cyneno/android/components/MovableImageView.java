/*
 * An ImageView that passes two events on to optional listeners. After each draw, once the
 * ImageView has painted, it hands itself to the draw listener. After the ImageView's own touch
 * handling, it hands every touch event to the touch listener. A listener left null is skipped.
 */
package com.cyneno.android.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class MovableImageView extends ImageView {


	
	//The OnDrawListener to be notified when View is drawn.
	private IOnViewDrawListener onDrawListener;
	private IOnTouchEventListener mOnTouchEventListener = null;
	
	//constructors
	public MovableImageView(Context context) {
		super(context);
	}


	public MovableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public MovableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setOnViewDrawListener(IOnViewDrawListener listener){
		onDrawListener=listener;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(onDrawListener!=null)
			onDrawListener.viewOnDraw(this);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if(mOnTouchEventListener != null) {
			mOnTouchEventListener.processOnTouchEvent(this, event);
		}
		// Returning true claims the gesture, so this view keeps receiving the later move and up
		// events even when no touch listener is set.
		return true;
	}
	
	public void setOnTouchEventListener(IOnTouchEventListener pIOnTouchEventListener) {
		mOnTouchEventListener = pIOnTouchEventListener;
	}
}
