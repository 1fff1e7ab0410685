/*
 * Draws a right-aligned scroll bar inside a RelativeLayout: a light grey full-height strip, a dark
 * grey square position marker and, for the vertical type, square up and down arrow buttons at the
 * top and bottom. A subclass must call setScrollBarType before init, because init reads the type
 * and builds every child view. setScrollPositionMarker moves the marker that init creates. Button
 * clicks come back to onClick, which forwards them to the listener given to setScrollBarListener.
 */
package com.cyneno.android.components.scrollbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class ScrollBar_D extends RelativeLayout implements View.OnClickListener{

	private Button mBtnUp = null;
	private Button mBtnDown = null;
	private Button mBtnLeft = null;
	private Button mBtnRight = null;
	private ImageView mImgBackground = null;
	private ImageView mImgPosition = null;
	private int mImgUp = -1;
	private int mImgDown = -1;
	private int mScrollBarType = ScrollBar_D.VERTICAL_SCROLLBAR;
	/**
	 * Size in pixels of the bar's width and of each square child, so it is also the button height
	 * that is subtracted from the marker's travel.
	 */
	private int mWidth = 48;
	private IScrollBarListener_D mScrollBarListener = null;

	protected static final int VERTICAL_SCROLLBAR = 1; 
	protected static final int HORIZONTAL_SCROLLBAR = 2; 

	public ScrollBar_D(Context context) {
		super(context);
	}

	public ScrollBar_D(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ScrollBar_D(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Any value other than the two constants falls back to vertical.
	 */
	protected void setScrollBarType(int type){
		if(ScrollBar_D.HORIZONTAL_SCROLLBAR == type){
			mScrollBarType = ScrollBar_D.HORIZONTAL_SCROLLBAR;
		}else if(ScrollBar_D.VERTICAL_SCROLLBAR == type){
			mScrollBarType = ScrollBar_D.VERTICAL_SCROLLBAR;
		}else{
			mScrollBarType = ScrollBar_D.VERTICAL_SCROLLBAR;
		}
	}
	
	public void setScrollBarListener(IScrollBarListener_D scrollBarListener){
		mScrollBarListener = scrollBarListener;
	}
	
	/**
	 * Finds the clicked button by comparing hash codes and fires only the first match. Buttons
	 * that were never created stay null and are skipped, and nothing happens when no listener is
	 * set.
	 */
	public void onClick(View v) {
		if(mScrollBarListener != null){
			if(mBtnUp != null && mBtnUp.hashCode() == v.hashCode()){
				mScrollBarListener.upArrowClicked();
			}else if(mBtnDown != null && mBtnDown.hashCode() == v.hashCode()){
				mScrollBarListener.downArrowClicked();
			}else if(mBtnLeft != null && mBtnLeft.hashCode() == v.hashCode()){
				mScrollBarListener.leftArrowClicked();
			}else if(mBtnRight != null && mBtnRight.hashCode() == v.hashCode()){
				mScrollBarListener.rightArrowClicked();
			}
		}
	}
	
	protected void init(int imgUp, int imgDown){
		// Children are added back to front, so the marker, added second, paints over the
		// background strip.
		initBg();
		initImgPosition();
		// These ids are stored before initBtnUp and initBtnDown run, because those methods read
		// them.
		mImgUp = imgUp;
		mImgDown = imgDown;
		if(ScrollBar_D.VERTICAL_SCROLLBAR == mScrollBarType){
			initBtnUp();
			initBtnDown();
		}else if(ScrollBar_D.HORIZONTAL_SCROLLBAR == mScrollBarType){
			
		}
	}
	
	/**
	 * Moves the marker to the given percent of its travel between the up and down arrows.
	 */
	public void setScrollPositionMarker(int percent){
		// Needs init first; before that mImgPosition is null. The travel leaves out the two
		// buttons and the marker's own height. With height 400 and width 48, 50 percent gives 48 +
		// 256 * 50 / 100 = 176, 0 gives 48, and 100 gives 304, which puts the marker just above
		// the down button.
		LayoutParams lp = (LayoutParams) mImgPosition.getLayoutParams();
		lp.topMargin = mWidth + (getHeight() - 3 * mWidth) * percent / 100;
		mImgPosition.setLayoutParams(lp);
	}
	
	private void initImgPosition() {
		mImgPosition = new ImageView(super.getContext());
		RelativeLayout.LayoutParams  lp = new LayoutParams(mWidth, mWidth);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mImgPosition.setLayoutParams(lp);
		mImgPosition.setBackgroundColor(Color.DKGRAY);
		this.addView(mImgPosition);
	}

	private void initBg(){
		mImgBackground = new ImageView(super.getContext());
		LayoutParams lp = new LayoutParams(mWidth, LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mImgBackground.setLayoutParams(lp);
		mImgBackground.setBackgroundColor(Color.LTGRAY);
		this.addView(mImgBackground);
	}
	
	private void initBtnUp(){
		mBtnUp = initBtn();
		LayoutParams  lp= (LayoutParams) mBtnUp.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mBtnUp.setLayoutParams(lp);
		mBtnUp.setBackgroundResource(mImgUp);
		this.addView(mBtnUp);
	}
	
	private void initBtnDown(){
		mBtnDown = initBtn();
		LayoutParams lp = (LayoutParams) mBtnDown.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mBtnDown.setLayoutParams(lp);
		mBtnDown.setBackgroundResource(mImgDown);
		this.addView(mBtnDown);
	}
	
	/**
	 * Returns a square button wired to this onClick but not yet added; each caller adds its own
	 * alignment rules and then adds the button.
	 */
	private Button initBtn(){
		Button btn = new Button(super.getContext());
		LayoutParams lp = new LayoutParams(mWidth, mWidth);
		btn.setLayoutParams(lp);
		btn.setOnClickListener(this);
		return btn;
	}
}
