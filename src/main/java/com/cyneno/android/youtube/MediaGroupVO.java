/*
 * Groups an entry's thumbnail and content lists in two Vectors created with the object; the
 * getters return these live lists, so callers add items straight into them.
 */
package com.cyneno.android.youtube;

import java.util.Vector;

public class MediaGroupVO {
	Vector<MediaThumbnailVO> mediaThumbnailList = new Vector<MediaThumbnailVO>();
	Vector<MediaContentVO> mediaContentList = new Vector<MediaContentVO>();
	public Vector<MediaThumbnailVO> getMediaThumbnailList() {
		return mediaThumbnailList;
	}
	public Vector<MediaContentVO> getMediaContentList() {
		return mediaContentList;
	}
}
