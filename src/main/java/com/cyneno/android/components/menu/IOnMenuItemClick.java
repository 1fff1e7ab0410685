/*
 * Callback that receives the index and MenuItem of a clicked menu entry.
 */
package com.cyneno.android.components.menu;

public interface IOnMenuItemClick {
	public void onMenuItemClicked(int menuItemIndex, MenuItem item);
}
