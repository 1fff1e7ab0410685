package com.cyneno.android.components.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/* This class is the content of the More popup: one ListItem row for each menu item that did not
 * fit on the menu bar.
 * */

public class ListLayout extends LinearLayout {

	/**
	 * Static, so the More entries are shared by every instance and kept across popups; Menu_D
	 * fills it only while it is empty.
	 */
	private static ArrayList<MenuItem> otherMenu = new ArrayList<MenuItem>();

	/**
	 * Rows are built once, from the entries present now; an entry added later shows only in a
	 * popup built after it.
	 */
	public ListLayout(Context context, AttributeSet attrs, Menu_D menu) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);

		// Rows are numbered from 0, which ListItem adds to the More position to find the menu
		// index.
		for (int index = 0; index < otherMenu.size(); index++) {
			ListItem listItem = new ListItem(context, null);
			listItem.setIndex(index);
			listItem.setMenuItem(otherMenu.get(index));
			listItem.setMenu(menu);
			addView(listItem);
		}
	}

	public static int getOtherMenuCount() {
		return otherMenu.size();
	}

	/**
	 * Appends without any check for duplicates; Menu_D's fill-only-when-empty rule is what keeps
	 * each entry once.
	 */
	public static void addMenu(MenuItem menuItem) {
		otherMenu.add(menuItem);
	}

}
