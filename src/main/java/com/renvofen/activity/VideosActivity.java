package com.renvofen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyneno.android.ooyala.ItemVO;
import com.cyneno.android.ooyala.OoyalaUtility;
import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.ElementVO;
import com.cyneno.android.utils.IAsyncTask;
import com.cyneno.android.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.renvofen.R;
import com.renvofen.adapter.VideosAdapter;
import com.renvofen.util.GlobalVariables;
import com.renvofen.util.UtilityRenvoFen;

import java.util.Calendar;
import java.util.Vector;

/**
 * Video screen: loads the Ooyala MRSS feed in the background and shows its thumbnails in rows;
 * VideosAdapter opens the tapped video.
 */
public class VideosActivity extends RenvoFenListActivity implements IAsyncTask,
		View.OnClickListener {

	/**
	 * Task id for loading the video feed.
	 */
	private static final int TASK_LOAD_VIDEOS = 1;

	/**
	 * MRSS feed of the videos, on the Ooyala host.
	 */
	private static final String VIDEO_FEED_URL = "http://api.ooyala.com/feeds/mrss/YOUR_FEED_ID.xml";

	/**
	 * Written in doInBackground on each load and read in onPostExecute; it starts true, so only a
	 * load that found no network hides the list.
	 */
	private boolean isNetworkAvailable = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		TextView tv = (TextView) findViewById(R.id.lblHeader);
		tv.setText(getString(R.string.header_video));

		findViewById(R.id.btnRefresh).setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);

		new AsynchronousTask(this, TASK_LOAD_VIDEOS, true).execute();
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().trackView(getString(R.string.header_video));
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * The rows VideosAdapter shows: the whole feed, in feed order.
	 */
	public Vector<ItemVO> getPageList() {
		// Null until the first feed has loaded.
		return GlobalVariables.videoItemList;
	}

	@Override
	public void doInBackground(Integer taskId) throws Exception {
		isNetworkAvailable = Utility.isNetworkAvailable(this);

		if (isNetworkAvailable) {
			// The feed is fetched again only when none is held or it is more than a day old.
			if (GlobalVariables.videoItemList == null
					|| UtilityRenvoFen.shouldDataBeLoadedNow(GlobalVariables.videoItemListUpdatedOn)) {
				// Only a missing list or a stale time leads to this fetch; otherwise the held list
				// is reused.
				ElementVO rss = OoyalaUtility.getMrssFeed(VIDEO_FEED_URL);
				// A failed fetch gives null and keeps the list already held.
				if (rss != null) {
					// No listener, so no thumbnail is downloaded here; the rows load their own.
					Vector<ItemVO> items = OoyalaUtility.getItemVOListFromOoyalaRSS(rss);
					// Each item keeps its place, which VideosAdapter uses to find it on a tap.
					for (int i = 0; i < items.size(); i++) {
						items.get(i).setIndex(i);
					}
					GlobalVariables.videoItemList = items;
					// The time is stamped only after a feed was parsed and indexed, so a failed
					// fetch is tried again on the next load.
					GlobalVariables.videoItemListUpdatedOn = Calendar.getInstance().getTime();
				}
			}
		} else {
			// Dialogs must be built on the UI thread, and this method runs in the background.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialogHandler(VideosActivity.this,
							getString(R.string.msgForDisabledNetwork),
							getString(R.string.titleForDisabledNetwork),
							R.drawable.icon, null);
				}
			});
		}
	}

	@Override
	public void onPostExecute(Integer taskId) {
		// A list held from an earlier load is shown even when this load fetched nothing.
		if (isNetworkAvailable && GlobalVariables.videoItemList != null) {
			setListAdapter(new VideosAdapter(this, this, R.layout.videos_row,
					GlobalVariables.videoItemList));
		}
	}

	@Override
	public String getMsg(Integer taskId) {
		return getString(R.string.msg_loading);
	}

	@Override
	public void onException(Exception e, Integer taskId) {
		new AlertDialogHandler(this, e.toString(), "Error", 0, null);
	}

	@Override
	public void onPreExecute(Integer taskId) {

	}

	@Override
	public void onProgressUpdate(Integer taskId) {

	}

	/**
	 * Refresh fetches the feed again whatever its age; back closes the screen.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRefresh) {
			// The list already on screen stays until the new load's onPostExecute sets a new
			// adapter.
			GlobalVariables.videoItemListUpdatedOn = null;
			new AsynchronousTask(this, TASK_LOAD_VIDEOS, true).execute();
		} else if (v.getId() == R.id.btnBack) {
			finish();
		}
	}

}
