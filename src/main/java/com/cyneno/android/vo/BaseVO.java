/*
 * Holds one flag recording whether an image has been fetched. It is false until set.
 */
package com.cyneno.android.vo;

public class BaseVO {
	private boolean isImageFetched = false;

	public boolean isImageFetched() {
		return isImageFetched;
	}

	public void setImageFetched(boolean isImageFetched) {
		this.isImageFetched = isImageFetched;
	}

}
