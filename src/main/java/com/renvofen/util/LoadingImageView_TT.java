/*
 * Extends the library LoadingImageView only to carry an int position, 0 by default, that callers
 * store with setPosition and read back with getPosition; each constructor passes straight to the
 * matching superclass constructor.
 */
package com.renvofen.util;

import android.content.Context;
import android.util.AttributeSet;

import com.cyneno.android.components.loadingimageview.LoadingImageView;

public class LoadingImageView_TT  extends LoadingImageView{

	private int position = 0;


	public LoadingImageView_TT(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	public LoadingImageView_TT(Context context, AttributeSet attrs) {
		super(context, attrs);

	}


	public LoadingImageView_TT(Context context) {
		super(context);

	}

	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * @param position the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}

}
