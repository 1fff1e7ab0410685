/*
 * Keeps paging state for a gallery of ImageVO items: a page list that setPageList swaps out
 * wholesale, a page number that starts at FIRST_PAGE_INDEX, and a first visible index.
 * stopAllDownLoads and startAllDownLoads only toggle a boolean flag.
 */
package com.renvofen.vo;

import com.renvofen.activity.RenvoFenMainListActivity;

import java.util.ArrayList;
import java.util.Date;

public class GalleryImagesDataManager {
	public static final int FIRST_PAGE_INDEX = 0;

	private ArrayList<ImageVO> pageList = new ArrayList<ImageVO>();
	private ArrayList<ImageVO> fullList = new ArrayList<ImageVO>();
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

	/**
	 * Returns the live list, so a caller's changes show up here.
	 */
	public ArrayList<ImageVO> getPageList() {
		return pageList;
	}

	public void setPageList(ArrayList<ImageVO> pageList) {
		this.pageList = pageList;
	}

	/**
	 * No method here changes this value, so it stays FIRST_PAGE_INDEX.
	 */
	public int getCurrentPageNumber() {
		return currentPageNumber;
	}

	public int getCurrentFirstVisibleIndex() {
		return currentFirstVisibleIndex;
	}

	public void setCurrentFirstVisibleIndex(int currentFirstVisibleIndex) {
		this.currentFirstVisibleIndex = currentFirstVisibleIndex;
	}

}
