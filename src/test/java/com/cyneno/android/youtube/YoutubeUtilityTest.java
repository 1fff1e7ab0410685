/*
 * Checks that a parsed Atom feed, written here as text with media and yt namespaces, comes back
 * from getEntryFeedFromYoutube as one EntryVO per entry. Each thumbnail's attributes are read into
 * a MediaThumbnailVO. The thumbnails' images then load in the background, and the test polls for
 * them with waitFor from AppTestBase.
 */
package com.cyneno.android.youtube;

import static org.junit.Assert.assertEquals;

import com.cyneno.android.utils.XMLUtility;
import com.renvofen.AppTestBase;

import org.junit.Test;

import java.util.Vector;

public class YoutubeUtilityTest extends AppTestBase {

	/** Each feed entry gives a FeedVO entry with its thumbnails (URL, name, size, a bad size as 0), and each thumbnail is downloaded. */
	@Test
	public void feedEntriesWithThumbnails() throws Exception {
		// The first two %s fill the folder and file of the URL, the third the yt:name and the
		// fourth the height, so the second call puts the non-numeric "big" into height.
		String thumb = "<media:thumbnail url='http://image.haulmag.example/f/yt/%s/%s.jpg' yt:name='%s' height='%s' width='120'/>";
		String feed = "<feed xmlns='http://www.w3.org/2005/Atom' xmlns:media='http://search.yahoo.com/mrss/'"
				+ " xmlns:yt='http://gdata.youtube.com/schemas/2007'>"
				+ "<entry><title>One</title><media:group>" + String.format(thumb, "a", "default", "default", "90")
				+ String.format(thumb, "a", "hqdefault", "hqdefault", "big") + "</media:group></entry>"
				+ "<entry><media:group><media:title>Two</media:title></media:group></entry></feed>";
		Vector<EntryVO> entries = YoutubeUtility.getEntryFeedFromYoutube(XMLUtility.createElementVO(new StringBuffer(feed)));

		assertEquals(2, entries.size());
		Vector<MediaThumbnailVO> thumbnails = entries.get(0).getMediaGroupVO().getMediaThumbnailList();
		assertEquals(2, thumbnails.size());
		MediaThumbnailVO hq = thumbnails.get(1);
		assertEquals("http://image.haulmag.example/f/yt/a/hqdefault.jpg", hq.getUrl());
		assertEquals("hqdefault", hq.getYtName());
		// The height "big" is not a number and comes back as 0, while the width of 120 is read as
		// given.
		assertEquals(0, hq.getHeight());
		assertEquals(120, hq.getWidth());
		assertEquals(90, thumbnails.get(0).getHeight());
		// The second entry's media:group has a title but no thumbnail, so its list is empty rather
		// than null.
		assertEquals(0, entries.get(1).getMediaGroupVO().getMediaThumbnailList().size());
		waitFor("the thumbnails", () -> thumbnails.get(0).getImageBitmap() != null && hq.getImageBitmap() != null);
		// 640 is the width of the downloaded image, not the 120 from the feed, so the bitmap's
		// size comes from the download.
		assertEquals(640, hq.getImageBitmap().getWidth());
	}
}
