/*
 * Holds one menu entry: its name, id, normal and selected icon resource ids, and its selection and
 * enabled flags. The name, icons and selection can only be set from this package or from
 * subclasses.
 */
package com.cyneno.android.components.menu;

public class MenuItem {
	private String menuName;
	
	/**
	 * The id stays -1 until setMenuId is called.
	 */
	private int menuId = -1;

	private int drawableId;

	private boolean isSelected;

	private int drawableSelectedId;
	
	/**
	 * A new item starts out enabled; the bar draws disabled items in gray and ignores taps on
	 * them.
	 */
	private boolean isEnabled=true;
	
	public String getMenuName() {
		return menuName;
	}

	public int getMenuId() {
		return menuId;
	}
	
	public boolean isEnabled() {
		return isEnabled;
	}
	public void setEnabled(boolean isEnabled){
		this.isEnabled=isEnabled;
	}
	
	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	protected void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public int getDrawableId() {
		return drawableId;
	}

	protected void setDrawableId(int drawableId) {
		this.drawableId = drawableId;		
	}
	public int getDrawableSelectedId() {
		return drawableSelectedId;
	}

	protected void setDrawableSelectedId(int drawableSelectedId) {
		this.drawableSelectedId = drawableSelectedId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	protected void setSelected(boolean state) {
		this.isSelected = state;
	}
	
	
}
