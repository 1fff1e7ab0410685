/*
 * Checks the video helpers end to end: a signed query with a label parameter returns a list
 * element whose item children carry embed codes, and an MRSS feed becomes item objects whose
 * thumbnails download in the background and are handed to a listener. The listener runs apart from
 * the test thread, so its results go into a shared synchronized map that the test polls before
 * checking the bitmaps.
 */
package com.cyneno.android.ooyala;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.cyneno.android.utils.ElementVO;
import com.renvofen.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class OoyalaUtilityTest extends AppTestBase {

	private static final String SECRET = "YOUR_PARTNER_SECRET";

	private static final String PCODE = "YOUR_PARTNER_CODE";

	/** A signed query answers the label's videos; the MRSS feed gives items with thumbnail and video URLs, and each thumbnail download reaches the listener. */
	@Test
	public void signedQueryAndFeedWithThumbnails() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("label", "/Road tests");
		ElementVO list = OoyalaUtility.makeQueryApiCall(SECRET, PCODE, params);
		assertEquals("list", list.getName());
		List<String> codes = new ArrayList<String>();
		for (ElementVO item : list.getChildrenByName("item")) {
			codes.add(item.getFirstChildByName("embedCode").getValue());
		}
		assertEquals(List.of("Rkc2RmZjE6Ow", "Zsb2RmZjE6Qq"), codes);

		// The listener is called as each download completes. Keys are the items and values the
		// images, so the map is synchronized for writes that may come from other threads.
		Map<Object, Object> downloaded = Collections.synchronizedMap(new HashMap<Object, Object>());
		Vector<ItemVO> items = OoyalaUtility.getItemVOListFromOoyalaRSS(
				OoyalaUtility.getMrssFeed("http://api.ooyala.com/feeds/mrss/YOUR_FEED_ID.xml"),
				(image, item) -> downloaded.put(item, image));
		assertEquals(5, items.size());
		ItemVO first = items.get(0);
		assertEquals("Rkc2RmZjE6Ow", first.getGuid());
		assertEquals("http://image.haulmag.example/f/video/Rkc2RmZjE6Ow+ppromo_small/thumbnail.jpg",
				first.getImgMediaThumbnailUrl());
		assertEquals("http://player.ooyala.com/player/mp4/Rkc2RmZjE6Ow.mp4", first.getVideoUrl());
		// Polls until all five thumbnails have arrived. Reading the map earlier could see fewer
		// entries and fail.
		waitFor("5 thumbnails", () -> downloaded.size() == 5);
		assertEquals(120, ((Bitmap) downloaded.get(first)).getWidth());
		// The bitmap passed to the listener must also be stored on the item itself.
		assertEquals(downloaded.get(first), first.getImgMediaThumbnail());
	}

}
