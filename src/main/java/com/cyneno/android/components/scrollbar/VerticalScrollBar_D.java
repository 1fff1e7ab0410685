/*
 * Vertical scroll bar. Call initVerticalScrollBar once after construction with the up and down
 * arrow drawable ids; it sets the type before init builds the views.
 */
package com.cyneno.android.components.scrollbar;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalScrollBar_D extends ScrollBar_D{

	
	public VerticalScrollBar_D(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public VerticalScrollBar_D(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VerticalScrollBar_D(Context context) {
		super(context);
	}

	public void initVerticalScrollBar(int imgUp, int imgDown){
		super.setScrollBarType(ScrollBar_D.VERTICAL_SCROLLBAR);
		super.init(imgUp, imgDown);
	}
}
