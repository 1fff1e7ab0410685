/*
 * Callbacks fired when one of a scroll bar's arrow buttons is clicked.
 */
package com.cyneno.android.components.scrollbar;

public interface IScrollBarListener_D {

	public void leftArrowClicked();
	public void rightArrowClicked();
	public void upArrowClicked();
	public void downArrowClicked();
}
