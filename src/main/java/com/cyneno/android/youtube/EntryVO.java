/*
 * Wraps one feed entry's media group, created in the constructor so getMediaGroupVO never returns
 * null.
 */
package com.cyneno.android.youtube;

public class EntryVO {
	private MediaGroupVO mediaGroupVO;

	public EntryVO(){
		mediaGroupVO = new MediaGroupVO();
	}
	public MediaGroupVO getMediaGroupVO() {
		return mediaGroupVO;
	}
}
