/*
 * Splits fetched grid items into rows and keeps every row in fullList. pageList exposes a window
 * of those rows for the current page. addToFullList appends a batch and advances the page count.
 * setPageList needs setActivity first; it builds the window, sets each item's rowId, clears
 * bitmaps far outside the window and starts the download workers. The workers share the
 * stopAllDownLoads flag: stopAllDownLoads and removeAllImages raise it, and each new window clears
 * it. Only the current-page worker sets the flag that areAllImagesDownloadForCurrentPage reads.
 */
package com.renvofen.vo;

import com.renvofen.activity.RenvoFenMainListActivity;
import com.renvofen.util.UtilityRenvoFen;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds the loaded list rows and manages the image downloads of the shown
 * page.
 */
public class ListDataManager {
	public static final int FIRST_PAGE_INDEX = 0;

	private ArrayList<ListItemsVO> pageList = new ArrayList<ListItemsVO>();
	private ArrayList<ListItemsVO> fullList = new ArrayList<ListItemsVO>();
	private int currentPageNumber = FIRST_PAGE_INDEX;
	private int currentFirstVisibleIndex = FIRST_PAGE_INDEX;
	private Date timeWhenLoaded = null;
	private boolean isListCompletelyLoaded = false;
	/**
	 * One based but starts from 1.
	 */
	private int maxPagesLoaded = 0;
	private boolean stopAllDownLoads = false;
	private RenvoFenMainListActivity activity = null;
	private boolean currentPageImagesDownloaded = false;

	public void stopAllDownLoads() {
		stopAllDownLoads = true;
	}

	public void startAllDownLoads() {
		stopAllDownLoads = false;
	}

	public ArrayList<ListItemsVO> getPageList() {
		return pageList;
	}

	public void setPageList(ArrayList<ListItemsVO> pageList) {
		this.pageList = pageList;
	}

	public int getCurrentPageNumber() {
		return currentPageNumber;
	}

	public int getCurrentFirstVisibleIndex() {
		return currentFirstVisibleIndex;
	}

	public void setCurrentFirstVisibleIndex(int currentFirstVisibleIndex) {
		this.currentFirstVisibleIndex = currentFirstVisibleIndex;
	}

	/**
	 * Chunks the items into rows of itemsPerRow, so 7 items at 3 per row give rows of 3, 3 and 1.
	 * i advances only inside the inner loop, so itemsPerRow must be positive. A null list changes
	 * nothing, but an empty one still stamps the load time and advances the page.
	 */
	public void addToFullList(ArrayList<FutureFeaturesRoadtestsVO> list,
			int itemsPerRow) {

		if (list != null) {
			// Convert the big list into sub lists required by GridView
			ArrayList<ListItemsVO> rows = new ArrayList<ListItemsVO>();
			for (int i = 0; i < list.size();) {

				ListItemsVO listItemsVO = new ListItemsVO();
				for (int j = 0; j < itemsPerRow; j++) {
					if (i < list.size()) {
						listItemsVO.addVO(list.get(i));
					}
					i++;

				}

				rows.add(listItemsVO);
			}

			fullList.addAll(rows);
			setTimeWhenLoaded(Calendar.getInstance().getTime());
			incrementPageNumber();
		}

	}

	public Date getTimeWhenLoaded() {
		return timeWhenLoaded;
	}

	public void setTimeWhenLoaded(Date timeWhenLoaded) {
		this.timeWhenLoaded = timeWhenLoaded;
	}

	public boolean isListCompletelyLoaded() {
		return isListCompletelyLoaded;
	}

	public void setListCompletelyLoaded(boolean isListCompletelyLoaded) {
		this.isListCompletelyLoaded = isListCompletelyLoaded;
	}

	public void setActivity(RenvoFenMainListActivity activity) {
		this.activity = activity;
	}

	/**
	 * True once the current page equals the highest page number reached so far.
	 */
	public boolean isAlreadyOnLastPage() {
		return maxPagesLoaded == currentPageNumber;
	}

	public int getMaxPagesLoaded() {
		return maxPagesLoaded;
	}

	public boolean shouldDataBeLoadedNow() {
		return UtilityRenvoFen.shouldDataBeLoadedNow(timeWhenLoaded);
	}

	/**
	 * Resets to page 0, so the next addToFullList brings the page number back to 1.
	 */
	public void clearFullList() {
		clearPageList();
		fullList.clear();
		setListCompletelyLoaded(false);
		currentPageNumber = 0;
		maxPagesLoaded = 0;
		setTimeWhenLoaded(null);
	}

	public void clearPageList() {
		pageList.clear();
	}

	public void incrementPageNumber() {
		currentPageNumber++;
		if (currentPageNumber > maxPagesLoaded) {
			maxPagesLoaded = currentPageNumber;
		}
	}

	/**
	 * Clamps at 1, so calling this on page 1 leaves it on page 1.
	 */
	public void decrementPageNumber() {
		currentPageNumber--;
		if (currentPageNumber <= 0) {
			currentPageNumber = 1;
		}
	}

	public boolean isFirstPage() {
		return (currentPageNumber == 1);
	}

	public void setPageList() {
		clearPageList();
		// 50 records per page, grouped into rows
		int rowsPerPage = (int) Math.ceil((double) RenvoFenMainListActivity.NO_OF_RECORDS_PER_PAGE / activity.getItemsPerRow());
		int end = currentPageNumber * (rowsPerPage);
		// Example: with 50 records per page and 3 items per row, rowsPerPage is 17. On page 2 with
		// 4 visible rows, end is 34 and start is 34-17-4=13, so the window also keeps the rows
		// just before the page.
		int start = end - (rowsPerPage) -  activity.getNoOfVisibleRows();

		if (start < 0) {
			start = 0;
		}
		if (end > fullList.size()) {
			end = fullList.size();
		}

		// When the page lies beyond the loaded rows, start is pulled down to end and the window
		// stays empty.
		if (end < start) {
			start = end;
		}

		for (int i = start; i < end; i++) {
			ListItemsVO listItemsVO = fullList.get(i);
			for (int j = 0; j < listItemsVO.getCount(); j++) {
				listItemsVO.getVO(j).rowId = i;
			}
			pageList.add(fullList.get(i));
		}

		currentPageImagesDownloaded = false;
		removeUnwantedImages(start, end);
		startImageDownLoading(start, end);
	}

	/**
	 * Clears bitmaps of rows lying more than 50 rows outside the window. With start 80, rows 0 to
	 * 29 are cleared; start 50 clears nothing because the test is strict.
	 */
	private void removeUnwantedImages(int start, int end) {
		if (start - 50 > 0) {
			removeImages(0, start - 50);
		}
		if ((end + 50) < fullList.size()) {
			removeImages((end + 50),
					fullList.size());
		}
	}

	public void removeAllImages() {
		stopAllDownLoads();
		removeImages(0, fullList.size());
	}

	/**
	 * Starts up to three workers: one for the window, one for the 50 rows before it, and one for
	 * the 50 rows after it only when later pages are already loaded. The flag is cleared first so
	 * the new workers do not stop at once.
	 */
	private void startImageDownLoading(int start, int end) {
		stopAllDownLoads = false;
		currentPageImagesDownloaded = false;
		DownLoadImages currPg = new DownLoadImages();
		currPg.end = end;
		currPg.start = start;
		currPg.isForCurrentPage = true;
		Thread th = new Thread(currPg);
		th.start();

		DownLoadImages prePg = new DownLoadImages();
		prePg.end = start;
		prePg.start = prePg.end - 50;
		if (prePg.start < 0) {
			prePg.start = 0;
		}
		th = new Thread(prePg);
		th.start();

		if (currentPageNumber < maxPagesLoaded) {
			DownLoadImages nextPg = new DownLoadImages();
			nextPg.start = end;
			nextPg.end = end + 50;

			if (nextPg.end > fullList.size()) {
				nextPg.end = fullList.size();
			}

			if (nextPg.end < nextPg.start) {
				nextPg.start = nextPg.end;
			}
			th = new Thread(nextPg);
			th.start();
		}
	}

	private void removeImages(int start, int end) {
		for (int i = start; i < end;) {
			ListItemsVO listItemsVO = fullList.get(i);
			for (int j = 0; j < listItemsVO.getCount(); j++) {
				FutureFeaturesRoadtestsVO futureFeaturesRoadtestsVO = listItemsVO
						.getVO(j);
				futureFeaturesRoadtestsVO.setListImageBitmap(null);
				futureFeaturesRoadtestsVO.setImageFetched(false);
			}
			i++;
		}
	}

	class DownLoadImages implements Runnable {
		public int start = 0;
		public int end = 0;
		public boolean isForCurrentPage = false;

		@Override
		public void run() {
			// Calls each item's run directly, so the downloads happen one after another on this
			// worker. The stop flag is checked before each row and each item.
			for (int i = start; i < end && !stopAllDownLoads; i++) {
				ListItemsVO listItemsVO = fullList.get(i);
				for (int j = 0; j < listItemsVO.getCount() && !stopAllDownLoads; j++) {
					FutureFeaturesRoadtestsVO futureFeaturesRoadtestsVO = listItemsVO
							.getVO(j);
					if (!futureFeaturesRoadtestsVO.isImageFetched()) {
						futureFeaturesRoadtestsVO.run();
						futureFeaturesRoadtestsVO.setImageFetched(true);
					}
				}
			}
			// A stopped worker, or one not marked as the current page, leaves the completion flag
			// unchanged.
			if (isForCurrentPage && !stopAllDownLoads) {
				currentPageImagesDownloaded = true;
			}
		}
	}

	public boolean areAllImagesDownloadForCurrentPage() {
		return currentPageImagesDownloaded;
	}
}
