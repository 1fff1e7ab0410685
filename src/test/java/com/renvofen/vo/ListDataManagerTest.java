package com.renvofen.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.renvofen.AppTestBase;
import com.renvofen.activity.RenvoFenMainListActivity;

import org.junit.Test;

import java.util.ArrayList;

/**
 * ListDataManager: pages of rows as the list screens load them, and the image downloads of the
 * shown page (the screen shows 10 rows until it is scrolled).
 */
public class ListDataManagerTest extends AppTestBase {

	/** Items go into rows, 50 items a page; the shown page reaches back the visible rows. */
	@Test
	public void pagesOfRows() {
		ListDataManager data = managerFor(3);
		data.addToFullList(items(50, null), 3);
		data.setPageList();
		assertEquals(1, data.getCurrentPageNumber());
		// 50 items in rows of 3 make 16 full rows and one row of 2, 17 in all.
		assertEquals(17, data.getPageList().size());
		assertEquals(2, data.getPageList().get(16).getCount());
		// Just loaded, so no reload is due.
		assertFalse(data.shouldDataBeLoadedNow());

		// A short page: 7 items in rows of 3, 3 and 1; page 2 begins 10 rows before its first row.
		data.addToFullList(items(7, null), 3);
		data.setPageList();
		assertEquals(2, data.getCurrentPageNumber());
		assertTrue(data.isAlreadyOnLastPage());
		// 10 rows reached back plus the 3 new rows.
		assertEquals(13, data.getPageList().size());
		// 17 - 10 = 7, so page 2 starts at row 7 of page 1.
		assertEquals(7, data.getPageList().get(0).getVO(0).rowId);
		assertEquals(1, data.getPageList().get(12).getCount());

		data.decrementPageNumber();
		data.decrementPageNumber();
		data.setPageList();
		assertTrue(data.isFirstPage());
		assertFalse(data.isAlreadyOnLastPage());
		// Page 1 has nothing before it to reach back to, so it shows its 17 rows alone.
		assertEquals(17, data.getPageList().size());

		// As a refresh does.
		data.setListCompletelyLoaded(true);
		// Downloads are stopped before the list they belong to is cleared.
		data.stopAllDownLoads();
		data.clearFullList();
		assertEquals(0, data.getCurrentPageNumber());
		assertEquals(0, data.getMaxPagesLoaded());
		assertTrue(data.getPageList().isEmpty());
		// Clearing also drops the completely-loaded mark set above.
		assertFalse(data.isListCompletelyLoaded());
		assertTrue(data.shouldDataBeLoadedNow());
	}

	/** The shown page's images are downloaded; images more than 50 rows before it are freed. */
	@Test
	public void shownPageImagesAreDownloadedAndFarOnesFreed() throws Exception {
		// One item per row, so rows and items count alike.
		ListDataManager data = managerFor(1);
		ArrayList<FutureFeaturesRoadtestsVO> first = items(50, "a");
		data.addToFullList(first, 1);
		data.setPageList();
		waitFor("page 1's images", data::areAllImagesDownloadForCurrentPage);
		for (FutureFeaturesRoadtestsVO item : first) {
			assertNotNull(item.getListImageBitmap());
		}

		ArrayList<FutureFeaturesRoadtestsVO> third = items(50, "c");
		data.addToFullList(items(50, "b"), 1);
		data.addToFullList(third, 1);
		data.setPageList();
		// Page 3 shows rows 90 to 149; rows 40 to 89 are kept, rows 0 to 39 freed.
		for (int i = 0; i < 40; i++) {
			assertNull(first.get(i).getListImageBitmap());
			// A freed image is marked unfetched, so it is fetched again if shown.
			assertFalse(first.get(i).isImageFetched());
		}
		// Row 40 is 50 rows before row 90 and is the first row kept.
		assertNotNull(first.get(40).getListImageBitmap());
		waitFor("page 3's images", data::areAllImagesDownloadForCurrentPage);
		for (FutureFeaturesRoadtestsVO item : third) {
			assertNotNull(item.getListImageBitmap());
		}
	}

	/** A manager shown by a list screen with the given items per row. */
	private static ListDataManager managerFor(int perRow) {
		ListDataManager data = new ListDataManager();
		// The manager takes itemsPerRow from its activity; this initializer sets it on the
		// subclass.
		data.setActivity(new RenvoFenMainListActivity() {
			{
				itemsPerRow = perRow;
			}
		});
		return data;
	}

	/** Items with promo images on the stand-in's image host when a name is given. */
	private static ArrayList<FutureFeaturesRoadtestsVO> items(int count, String name) {
		ArrayList<FutureFeaturesRoadtestsVO> items = new ArrayList<FutureFeaturesRoadtestsVO>();
		for (int i = 0; i < count; i++) {
			FutureFeaturesRoadtestsVO item = new FutureFeaturesRoadtestsVO();
			if (name != null) {
				// promo_small paths are served at 120 by 90. Items without a name get no image
				// URL.
				item.setListImageURL("http://image.haulmag.example/f/test/" + i + "+ppromo_small/" + name + i + ".jpg");
			}
			items.add(item);
		}
		return items;
	}
}
