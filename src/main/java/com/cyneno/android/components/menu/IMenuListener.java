/*
 * Lets menu code ask an implementer for its current menu index.
 */
package com.cyneno.android.components.menu;

public interface IMenuListener {
	public int getCurrentMenuIndex();
}
