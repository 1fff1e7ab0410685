/*
 * Draws one overflow entry as a row in the More popup and turns a tap on it into a menu click on
 * the bar. onMeasure caches the full display width and a height of MENU_HEIGHT - 20, and onDraw
 * uses those values to draw a border, the item's icon and its caption. A touch down darkens the
 * row. Lifting the finger closes the popup and reports the entry's index in the bar's full list.
 * setMenuItem and setMenu must be called before the row is drawn or touched.
 */
package com.cyneno.android.components.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class ListItem extends View implements View.OnTouchListener {
	private int index;
	private MenuItem menuItem;
	private Menu_D menu;
	private int width;

	private int height;

	private boolean calledOnce = false;

	public ListItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		super.setBackgroundColor(Color.GRAY);
		this.setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint paint = new Paint();

		// These four lines trace the border from the width and height cached in onMeasure, so they
		// rely on a measure pass running first.
		canvas.drawLine(1, 1, 1, height, paint);
		canvas.drawLine(1, height, width, height, paint);
		canvas.drawLine(width, height, width, 1, paint);
		canvas.drawLine(width, 1, 1, 1, paint);
		Resources res = getResources();

		int y = height / 2;

		Drawable dr = res.getDrawable(menuItem.getDrawableId());		
		// The cast only works when the resource is a bitmap drawable; any other drawable type
		// throws ClassCastException here.
		Bitmap bitmap = ((BitmapDrawable) dr).getBitmap();

		// The icon's top edge sits at half the row height rather than being centred on it.
		canvas.drawBitmap(bitmap, 10, y, paint);

		paint.setColor(Color.WHITE);

		canvas.drawText(menuItem.getMenuName(), 100, y, paint);
	}

	public MenuItem getMenuItem() {
		return menuItem;
	}

	public void setMenuItem(MenuItem menuItem) {
		this.menuItem = menuItem;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Menu_D getMenu() {
		return menu;
	}

	public void setMenu(Menu_D menu) {
		this.menu = menu;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		width = display.getWidth();
		// With MENU_HEIGHT of 90, each row is 70 pixels high.
		height = Menu_D.MENU_HEIGHT - 20;
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.setBackgroundColor(Color.BLACK);

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			menu.closePopup();
			// The popup lists the bar's items from the More slot onward, so the row index is
			// offset by that slot; with More at slot 3, row 2 maps to menu item 5.
			int selectedIndex = Menu_D.getMoreAddedAt() + index;
			menu.callOnMenuItemClicked(selectedIndex);
			return false;
		}
		// Returning true for the down event claims the gesture, so the later up event reaches this
		// listener.
		return true;
	}

}
