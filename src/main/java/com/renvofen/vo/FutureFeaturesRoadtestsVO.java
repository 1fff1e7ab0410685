/*
 * Grid item that carries an article's promo fields as strings, plus a list image that is fetched
 * in the background. downloadImage starts a thread whose run fetches a bitmap from ListImageURL
 * through Utility and stores it in ListImageBitmap. ListDataManager's download workers also call
 * run directly, which does the fetch on their own thread. ListDataManager.setPageList fills rowId
 * before those workers run.
 */
package com.renvofen.vo;

import android.graphics.Bitmap;

import com.cyneno.android.utils.Utility;
import com.cyneno.android.vo.BaseVO;

/**
 * This VO is used to hold the item elements which will be shown on the grid
 * view.
 **/
public class FutureFeaturesRoadtestsVO extends BaseVO implements Runnable {
	private String PubArticlePromoTitle = null;
	private String PubArticleSlug = null;
	private String Site = null;
	private String PubArticlePromoTeaserLarge = null;
	private String PubArticleImageFileName = null;
	private String PubArticleFileMasterId;
	private String PubArticleUrl;
	private String PubArticleImageArbitraryPath = null;
	private String PubArticleImageTypeId = null;
	private String PubArticleDatePrintCover = null;
	private String SiteId = null;
	private String PubArticleId = null;
	private Bitmap ListImageBitmap = null;
	private String ListImageURL = null;
	/**
	 * Set only for the span of run, so it blocks a new thread only while a fetch is already in
	 * progress.
	 */
	private boolean isDownloadingImage = false;
	/** Holds the position of the element on the grid. **/
	public int rowId = -1;

	public String getListImageURL() {
		return ListImageURL;
	}

	public void setListImageURL(String listImageURL) {
		ListImageURL = listImageURL;
	}

	/**
	 * Starts the image download on a separate thread.
	 **/
	public void downloadImage() {
		// The guard reads the flag before the new thread has set it, so two quick calls can both
		// pass it.
		if (!isDownloadingImage) {
			Thread th = new Thread(this);
			th.start();
		}
	}

	public Bitmap getListImageBitmap() {
		return ListImageBitmap;
	}

	public void setListImageBitmap(Bitmap listImageBitmap) {
		ListImageBitmap = listImageBitmap;
	}

	public String getPubArticlePromoTitle() {
		return PubArticlePromoTitle;
	}

	public void setPubArticlePromoTitle(String pubArticlePromoTitle) {
		PubArticlePromoTitle = pubArticlePromoTitle;
	}

	public String getPubArticleSlug() {
		return PubArticleSlug;
	}

	public void setPubArticleSlug(String pubArticleSlug) {
		PubArticleSlug = pubArticleSlug;
	}

	public String getSite() {
		return Site;
	}

	public void setSite(String site) {
		Site = site;
	}

	public String getPubArticlePromoTeaserLarge() {
		return PubArticlePromoTeaserLarge;
	}

	public void setPubArticlePromoTeaserLarge(String pubArticlePromoTeaserLarge) {
		PubArticlePromoTeaserLarge = pubArticlePromoTeaserLarge;
	}

	public String getPubArticleImageFileName() {
		return PubArticleImageFileName;
	}

	public void setPubArticleImageFileName(String pubArticleImageFileName) {
		PubArticleImageFileName = pubArticleImageFileName;
	}

	public String getPubArticleFileMasterId() {
		return PubArticleFileMasterId;
	}

	public void setPubArticleFileMasterId(String pubArticleFileMasterId) {
		PubArticleFileMasterId = pubArticleFileMasterId;
	}

	public String getPubArticleUrl() {
		return PubArticleUrl;
	}

	public void setPubArticleUrl(String pubArticleUrl) {
		PubArticleUrl = pubArticleUrl;
	}

	public String getPubArticleImageArbitraryPath() {
		return PubArticleImageArbitraryPath;
	}

	public void setPubArticleImageArbitraryPath(
			String pubArticleImageArbitraryPath) {
		PubArticleImageArbitraryPath = pubArticleImageArbitraryPath;
	}

	public String getPubArticleImageTypeId() {
		return PubArticleImageTypeId;
	}

	public void setPubArticleImageTypeId(String pubArticleImageTypeId) {
		PubArticleImageTypeId = pubArticleImageTypeId;
	}

	public String getPubArticleDatePrintCover() {
		return PubArticleDatePrintCover;
	}

	public void setPubArticleDatePrintCover(String pubArticleDatePrintCover) {
		PubArticleDatePrintCover = pubArticleDatePrintCover;
	}

	public String getSiteId() {
		return SiteId;
	}

	public void setSiteId(String siteId) {
		SiteId = siteId;
	}

	public String getPubArticleId() {
		return PubArticleId;
	}

	public void setPubArticleId(String pubArticleId) {
		PubArticleId = pubArticleId;
	}

	/**
	 * If the fetch throws, the old bitmap is kept; if it returns null, null is stored. Either way
	 * the flag is cleared in finally.
	 */
	@Override
	/**
	 * This method has the implementation of the downloading of articles
	 * images.
	 **/
	public void run() {
		isDownloadingImage = true;
		try {
			setListImageBitmap(Utility.getBitmapImageFromURL(ListImageURL));
		} catch (Exception e) {

		} finally {
			isDownloadingImage = false;
		}
	}
}
