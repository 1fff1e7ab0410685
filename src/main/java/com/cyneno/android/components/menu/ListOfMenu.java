/*
 * Draws the captions of a static, shared list of menu items as a plain text column. Items are
 * added through the static addMenu method and are kept across every instance of the view.
 */
package com.cyneno.android.components.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/* This class has the details to show captions of extra menu items 
 * */

public class ListOfMenu extends View {

	/**
	 * This list is static, so all instances show the same captions, and nothing in this class ever
	 * clears it.
	 */
	private static ArrayList<MenuItem> otherMenu = new ArrayList<MenuItem>();

	public ListOfMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public static void addMenu(MenuItem menuItem) {
		otherMenu.add(menuItem);		
	}
		
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);		
		Paint paint = new Paint();		

		// The first baseline is at y=20 and each further caption moves 10 pixels down, so the
		// third caption lands at 40.
		int y = 20;
		for(int index=0;index<otherMenu.size();index++) {
			canvas.drawText(otherMenu.get(index).getMenuName(), 10, y, paint);
			y=y+10;
		}
	}
	
}
