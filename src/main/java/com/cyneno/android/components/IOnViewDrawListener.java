/*
 * Callback that receives a view right after that view has drawn itself.
 */
package com.cyneno.android.components;

import android.view.View;

public interface IOnViewDrawListener {
	public abstract void viewOnDraw(View pView);
}
