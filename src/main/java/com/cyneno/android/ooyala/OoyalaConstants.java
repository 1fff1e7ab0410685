/*
 * Element and attribute names that ItemVO and OoyalaUtility look up in the parsed feed XML, plus
 * integer codes that tell apart local, streamed and resource audio and video sources.
 */
package com.cyneno.android.ooyala;

public class OoyalaConstants {

	//tags
	public static final String E_CHANNEL = "channel";
	public static final String E_ITEM = "item";
	public static final String E_MEDIA_THUMBNAIL = "media:thumbnail";
	public static final String E_MEDIA_GROUP = "media:group";
	public static final String E_MEDIA_CONTENT = "media:content";
	
	public static final String A_URL = "url";
	
	public static final String E_GUID = "guid";
	
	public static final String MEDIA = "media";
	public static final String E_LINK = "link";
	
	
	//videoType
	public static final int LOCAL_AUDIO = 1;
	public static final int STREAM_AUDIO = 2;
	public static final int RESOURCES_AUDIO = 3;
	public static final int LOCAL_VIDEO = 4;
	public static final int STREAM_VIDEO = 5;

}
