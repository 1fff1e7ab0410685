/*
 * Fetches a feed over HTTP, parses it into an ElementVO tree and maps each entry element to an
 * EntryVO holding thumbnail data. getFeedVOFromYoutube chains the steps: getFeedFromYoutube
 * fetches and parses, then getEntryFeedFromYoutube walks the entry, media:group and
 * media:thumbnail children. Thumbnail bitmaps start downloading on background threads as each url
 * is set, so a returned FeedVO may still be receiving bitmaps.
 */
package com.cyneno.android.youtube;

import com.cyneno.android.utils.ElementVO;
import com.cyneno.android.utils.HttpUtility;
import com.cyneno.android.utils.XMLUtility;

import java.util.ArrayList;
import java.util.Vector;

public class YoutubeUtility {
	/**
	 * Element names (E_), attribute names (A_) and attribute values (V_) matched against the
	 * parsed XML.
	 */
	public static String E_ENTRY 				= "entry";
	public static String E_MEDIA_GROUP 			= "media:group";
	public static String E_MEDIA_CONTENT 		= "media:content";
	public static String E_MEDIA_THUMBNAIL 		= "media:thumbnail";
	public static String A_URL					= "url";
	public static String A_YT_FORMAT 			= "yt:format";
	public static String A_YT_NAME 				= "yt:name";
	public static String A_HEIGHT 				= "height";
	public static String A_WIDTH 				= "width";
	public static String A_TYPE 				= "type";
	public static String A_IS_DEFAULT 			= "isDefault";
	public static String V_HQ_DEFAULT 			= "hqdefault";
	public static String V_TRUE 				= "true";
	
	private static String YOUTUBE_PLAYER_URL     = "http://www.youtube.com/e/5n4V3lGEyG4?enablejsapi=1&version=3&autoplay=1";
	
	public static ElementVO getFeedFromYoutube(String url){
		ElementVO youTubeResponse = XMLUtility.populateElementVO(HttpUtility.getHttpResponse(url));
		// Prints the parsed tree only when parsing produced one; the result, possibly null, is
		// returned unchanged.
		if(youTubeResponse != null){
			System.out.println(youTubeResponse.toString());
		}
		return youTubeResponse;
	}
	
	public static FeedVO getFeedVOFromYoutube(String url){
		FeedVO feedVO = new FeedVO();
		ElementVO youTubeFeed = getFeedFromYoutube(url);
		// A null parse result still yields a FeedVO, with an empty entry list.
		feedVO.setEntryList(getEntryFeedFromYoutube(youTubeFeed));
		return feedVO;
	}
	
	/**
	 * Builds one EntryVO per non-null entry child, in document order; a null feed or a null entry
	 * list gives an empty Vector.
	 */
	public static Vector<EntryVO> getEntryFeedFromYoutube(ElementVO youTubeFeed){
		Vector<EntryVO> response = new Vector<EntryVO>();
		if(youTubeFeed != null){
			ArrayList<ElementVO> youtubeEntries = youTubeFeed.getChildrenByName(E_ENTRY);
			if(youtubeEntries != null){
				int size = youtubeEntries.size();
				for(int i = 0; i < size; i++){
					ElementVO entry = youtubeEntries.get(i);
					if(entry != null){
						EntryVO entryVO = new EntryVO();
						//Populate MediaGroup VO
							ElementVO mediagroup = entry.getFirstChildByName(E_MEDIA_GROUP);
							//Populate MediaThumnail
								ArrayList<ElementVO> thumbNails = mediagroup.getChildrenByName(E_MEDIA_THUMBNAIL);
								if(thumbNails != null){
									int thumbCnt = thumbNails.size();
									for(int j = 0; j < thumbCnt; j++){
										ElementVO thumbnail = thumbNails.get(j);
										if(thumbnail != null){
											MediaThumbnailVO thumbNailVO = new MediaThumbnailVO();
											// Setting the url starts the bitmap download at once,
											// before the remaining attributes are filled in.
											thumbNailVO.setUrl(thumbnail.getAttributeByName(A_URL));
											thumbNailVO.setYtName(thumbnail.getAttributeByName(A_YT_NAME));
											// A missing or non-numeric attribute makes
											// Integer.valueOf throw, so height falls back to 0;
											// for example, "abc" gives 0.
											try{
												thumbNailVO.setHeight(Integer.valueOf(thumbnail.getAttributeByName(A_HEIGHT)));
											}catch(Exception ex){
												thumbNailVO.setHeight(0);
											}
											try{
												thumbNailVO.setWidth(Integer.valueOf(thumbnail.getAttributeByName(A_WIDTH)));
											}catch(Exception ex){
												thumbNailVO.setWidth(0);
											}
											entryVO.getMediaGroupVO().getMediaThumbnailList().add(thumbNailVO);
										}
									}
								}
						// Entries are added even when they end up with no thumbnails.
						response.add(entryVO);
					}
				}
				
			}
		}
		return response;
	}
}
