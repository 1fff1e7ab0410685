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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * All state is static, so every Menu_D instance and activity share one menu list, one selection
 * and one popup; the last instance built from XML is the one kept in view.
 */
public class Menu_D extends View implements View.OnTouchListener {

	private static ArrayList<MenuItem> menus = new ArrayList<MenuItem>();

	private static final int CAPTION_HEIGHT = 20;

	private static final int IMAGE_HEIGHT = 60;

	public static final int MENU_HEIGHT = 90;

	private static final int MENU_WIDTH = 80;

	private static final int SPACING_FROM_TOP = 5;

	private static int width;

	// Default icon to be shown for menu item called More if number of menu
	// items exceed available spaces
	private static int resourceIdOfMore = 0;

	// Listener that reports which menu item is currently highlighted
	private static IMenuListener menuListener = null;

	// Whether to show / hide caption
	private static boolean SHOW_CAPTION = true;

	// Index of the menu, from where "More" Menu item is placed to display the
	// remaining Menu items
	private static int moreAddedAt = -1;

	// Whether the more menu item is selected / ouside clicked and closed
	private static boolean isMoreSelected = false;

	private static ArrayList<MenuItem> otherMenu = new ArrayList<MenuItem>();

	private static Menu_D view;

	private  static int selectedMenuIndex = -1;
	/* If no of menus to be printed is fixed, then it is equal number of menu
	 * items, else it is equal to width of the screen / size of the each menu item
	 *  */
	private  static int noOfMenuesPrinted = -1;

	private static int start_of_menu_x;

	private static PopupWindow popupWindow;

	private static IOnMenuItemClick iOnMenuItemClick;
	

	public static int getSelectedMenuIndex() {
		return selectedMenuIndex;
	}
	public static void setSelectedMenuIndex(int index){
		selectedMenuIndex=index;
	}
	
	
	public static void setMenuListener(IMenuListener pMenuListener) {
		menuListener = pMenuListener;
	}

	public Menu_D(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static void addMenuItem(int menuId, String menuName, int drawableId,
			int drawableIdSelected, boolean isMoreEqualOne) {
		MenuItem menuItem = new MenuItem();
		menuItem.setMenuId(menuId);
		menuItem.setMenuName(menuName);
		menuItem.setDrawableId(drawableId);
		menuItem.setDrawableSelectedId(drawableIdSelected);
		menuItem.setSelected(false);
		Menu_D.menus.add(menuItem);
	}

	private static void setMenuEnabled(int menuItemId, boolean val){
		for (MenuItem menu : menus) {
			if (menu.getMenuId() == menuItemId) {					
				menu.setEnabled(val);
			}
		}
		if (view != null)
			view.invalidate();
	}
	
	public static void setMenuDisabled(int menuItemId) {
		setMenuEnabled(menuItemId,false);		
	}

	public static void setMenuEnabled(int menuItemId) {
		setMenuEnabled(menuItemId,true);
	}

	/**
	 * Clears only menus; otherMenu and ListLayout keep their previous More entries.
	 */
	public static void removeAllMenuItems() {
		Menu_D.menus.clear();
	}

	public static int getMenuSize() {
		return Menu_D.menus.size();
	}

	public static void setResourceIdOfMore(int resourceIdOfMore) {
		Menu_D.resourceIdOfMore = resourceIdOfMore;
	}

	public static boolean isMoreAlreadyAdded() {

		boolean val = false;

		for (int index = 0; index < Menu_D.menus.size(); index++) {
			// Detects More only by an item whose name is exactly "More".
			if ("More".equals(Menu_D.menus.get(index).getMenuName())) {
				val = true;
				break;
			}
		}
		return val;

	}

	public static void setAllMenuItemsUnselected() {

		for (int index = 0; index < Menu_D.menus.size(); index++) {
			Menu_D.menus.get(index).setSelected(false);
		}
	}

	public Menu_D(Context context, AttributeSet attrs) {
		super(context, attrs);

		view = this;
		try {
			setOnTouchListener(this);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public Menu_D(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Recomputed on every draw, so moreAddedAt, start_of_menu_x and noOfMenuesPrinted reflect
		// the last draw and onTouch depends on a draw having happened.
		Menu_D.moreAddedAt = -1;

		if (Menu_D.menus == null)
			return;

		int size = Menu_D.menus.size();
		if (size <= 0)
			return;

		boolean more_to_be_added = false;

		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();

		int required_width = size * MENU_WIDTH;

		// Number of menu items to be displayed
		int number_of_menu_to_be_printed = size;
		if (required_width > width) {
			more_to_be_added = true;
			// Only as many menu items as fit in the screen width can be displayed
			number_of_menu_to_be_printed = width / MENU_WIDTH;
		}

		int x = 0;

		if (width > number_of_menu_to_be_printed * MENU_WIDTH) {
			// Centres the row; e.g. width 500 with 6 slots leaves 20 px, so x starts at 10.
			x = (width - (number_of_menu_to_be_printed * MENU_WIDTH)) / 2;
		}

		start_of_menu_x = x;

		if (more_to_be_added) {
			Menu_D.moreAddedAt = number_of_menu_to_be_printed - 1;
		}

		Paint paint = new Paint();
		paint.setColor(Color.WHITE);

		Menu_D.noOfMenuesPrinted = number_of_menu_to_be_printed;

		for (int index = 0; index < number_of_menu_to_be_printed; index++) {
			/* Nothing is drawn in the slot reserved for More, but its
			 * space is still kept
			  */	
				if (moreAddedAt == index) {
					x += MENU_WIDTH;
					continue;
				}
			
			// To change selection
			if (menuListener != null
					&& menuListener.getCurrentMenuIndex() == index) {
				paint.setColor(Color.BLACK);
				canvas.drawRect(x, 0, x + MENU_WIDTH, Menu_D.MENU_HEIGHT, paint);
				paint.setColor(Color.WHITE);
			}

			// Draw disabled menu
			if (Menu_D.menus.get(index).isEnabled() == false)
				paint.setColor(Color.GRAY);
			else
				paint.setColor(Color.WHITE);

			// Get the drawable
			Resources res = getResources();

			// Draw simple image
			Drawable dr = res.getDrawable(menus.get(index).getDrawableId());
			Bitmap bitmap = ((BitmapDrawable) dr).getBitmap();

			// Centres the icon vertically in the 60 px image area, then shifts it down by 5.
			int offset = (Menu_D.IMAGE_HEIGHT - dr.getMinimumHeight()) / 2;
			// Centres the icon horizontally in its slot.
			canvas.drawBitmap(bitmap, MENU_WIDTH / 2 - (dr.getMinimumWidth() / 2) + x,
					offset + SPACING_FROM_TOP, paint);

			if (SHOW_CAPTION) {
				drawCaption(canvas, menus.get(index).getMenuName(), x,
						78, paint);
			}
			x += MENU_WIDTH;
		}

	}

	/* To draw the caption below the icon, if too length is too long then
	 * Draw substring ( as many characters fit within the width of the menu
	 * item ) plus three dot signifying that string is chopped off
	 */
	private void drawCaption(Canvas canvas, String caption, int x1, int y1,
			Paint paint) {

		String temp = caption;
		float length = paint.measureText(caption, 0, caption.length());

		float x = 0;

		if (length > MENU_WIDTH) {
			do {
				// Drops one more character than fits each pass until text plus "..." fits in 80
				// px; a caption reduced to nothing makes substring throw.
				temp = temp.substring(0, (paint.breakText(temp, true, MENU_WIDTH, null)) - 1);
				String captionWithEllipsis=temp + "...";
				
				int fittingChars=paint.breakText(captionWithEllipsis, true, MENU_WIDTH, null);
				if (fittingChars == captionWithEllipsis.length())
					break;
			} while (true);
			canvas.drawText(temp + "...", x1, y1, paint);
		} else {
			x = (MENU_WIDTH - length) / 2;
			// Text size is set only for short captions, so it takes effect from the next caption
			// drawn with this paint.
			paint.setTextSize(16);
			canvas.drawText(caption, x1 + x, y1, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		width = display.getWidth();
	
		setMeasuredDimension(width, Menu_D.MENU_HEIGHT);
	}

	@Override
	public boolean onTouch(View view, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {

			int touched_x = (int) e.getX();
			int tempSelectedIndex = -1;
			if (touched_x >= start_of_menu_x
					&& touched_x <= (noOfMenuesPrinted * MENU_WIDTH)
							+ start_of_menu_x) {

				// Touches within one slot width of either edge map to the first or last slot; others
				// divide the offset by the slot width.
				if (touched_x - start_of_menu_x <= MENU_WIDTH)
					tempSelectedIndex = 0;
				else if (((noOfMenuesPrinted * MENU_WIDTH) + start_of_menu_x)
						- touched_x <= MENU_WIDTH)
					tempSelectedIndex = noOfMenuesPrinted - 1;
				else
					tempSelectedIndex = (touched_x - start_of_menu_x)
							/ MENU_WIDTH;
			}
			// Proceed only if menu selected is of valid index
			// currently selected menu is not user clicked menu and currently
			// clicked menu is enabled
			if (tempSelectedIndex > -1
					&& selectedMenuIndex != tempSelectedIndex
					&& Menu_D.menus.get(tempSelectedIndex).isEnabled()) {

				this.selectedMenuIndex = tempSelectedIndex;

				this.setAllMenuItemsUnselected();
				this.isMoreSelected = false;

				// If More menu is clicked then open the popup with the remaining items

				if (this.selectedMenuIndex == Menu_D.moreAddedAt) {

					this.isMoreSelected = true;

					// All menus from the More position onwards will be added in other
					// View
					// Do it only if there is no other menus
					if (otherMenu.size() == 0) {
						for (int index = Menu_D.moreAddedAt; index < Menu_D.menus
								.size(); index++) {
							otherMenu.add(Menu_D.menus.get(index));
						}
					}

					this.openMoreMenuPopup();
				} else {
					this.callOnMenuItemClicked(this.selectedMenuIndex);
				}
				this.invalidate();
			}
		}
		return true;
	}

	public void callOnMenuItemClicked(int index) {
		MenuItem selectedMenuItem = menus.get(index);
		selectedMenuItem.setSelected(true);
		if(iOnMenuItemClick!=null)
			iOnMenuItemClick.onMenuItemClicked(index,selectedMenuItem);
	}
	
	public static void setOnMenuItemClickListener(IOnMenuItemClick pIOnMenuItemClick){
		iOnMenuItemClick=pIOnMenuItemClick;
	}

	private void openMoreMenuPopup() {

		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// ListLayout must have all menu items that are required to draw,
		// so fill it completely if it is empty.
		if (ListLayout.getOtherMenuCount() == 0) {
			for (int index = 0; index < otherMenu.size(); index++) {
				ListLayout.addMenu(otherMenu.get(index));
			}
		}

		ListLayout popupMenuLayout = new ListLayout(getContext(), null, this);
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		// The popup covers the whole display and takes focus; outside touches dismiss it.
		popupWindow = new PopupWindow(popupMenuLayout, width, height, true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.showAsDropDown(this, 0, 0);

	}

	public static int getMoreAddedAt() {
		return Menu_D.moreAddedAt;
	}

	/**
	 * Throws if called before any More popup has been opened.
	 */
	public void closePopup() {
		popupWindow.dismiss();

	}

}
