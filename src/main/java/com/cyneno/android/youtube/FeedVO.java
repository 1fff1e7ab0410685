/*
 * Holds a parsed feed's entries; setEntryList replaces the default empty Vector with the caller's
 * list.
 */
package com.cyneno.android.youtube;

import java.util.Vector;

public class FeedVO {
	Vector<EntryVO> entryList = new Vector<EntryVO>();

	public Vector<EntryVO> getEntryList() {
		return entryList;
	}

	public void setEntryList(Vector<EntryVO> entryList) {
		this.entryList = entryList;
	}
	
}
