/*
 * Full-screen image gallery that shows the bitmaps in GlobalVariables.currGallery through a
 * GalleryAdapter and opens at the position passed in the intent. For the Photos screen it first
 * fetches the current article on a background task and fills the global gallery from it. It
 * attaches the adapter only afterwards, in onPostExecute, while other screens attach it at once.
 * On destroy the shared bitmaps are recycled and cleared.
 */
package com.renvofen.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.androidquery.util.AQUtility;
import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;
import com.google.analytics.tracking.android.EasyTracker;
import com.renvofen.R;
import com.renvofen.adapter.GalleryAdapter;
import com.renvofen.util.GlobalVariables;
import com.renvofen.util.UtilityRenvoFen;
import com.renvofen.util.WebServiceCallsUtility;
import com.renvofen.vo.ArticleVO;

public class ShowImages extends Activity implements IAsyncTask {

	private int selectedIndex;
	private MyCustomGallery gallery = null;
	private GalleryAdapter m_adapter = null;

	/**
	 * The single task id, matched in both doInBackground and onPostExecute.
	 */
	private final int TASK_ID_GET_ARTICLE_DATA = 1;

	private String screenName = null;

	private ArticleVO m_article = null;
	
	int iflag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.show_images);

		UtilityRenvoFen.setReadWidthAndHeight(this);

		gallery = (MyCustomGallery) findViewById(R.id.examplegallery);

		m_adapter = new GalleryAdapter(getApplicationContext(), this);

		// Without an index extra the gallery opens at position 3.
		selectedIndex = getIntent().getIntExtra("index", 3);

		screenName = getIntent().getStringExtra("screen_name");

		// Comparing from the literal keeps a missing screen_name (null) on the direct path.
		if ("Photos".equals(screenName)) {
			AsynchronousTask task = new AsynchronousTask(this,
					TASK_ID_GET_ARTICLE_DATA, true);
			task.execute();
		} else {
			resetGallery();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().trackView("Image Gallery");
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);

	}

	/**
	 * The shared gallery bitmaps are recycled and the adapter dropped once the screen is
	 * destroyed, not while it is shown.
	 */
	@Override
	protected void onDestroy() {

		removeAllImages();
		m_adapter = null;
		AQUtility.cleanCacheAsync(getApplicationContext());

		super.onDestroy();
	}

	private void removeAllImages() {

		if (GlobalVariables.currGallery != null) {

			int size = GlobalVariables.currGallery.size();

			if (size > 0) {

				// Each entry's image is set to null after recycling, so no recycled bitmap stays
				// reachable through the list.
				for (int i = 0; i < size; i++) {

					Bitmap bitmap = GlobalVariables.currGallery.get(i)
							.getImage();

					if (bitmap != null) {

						bitmap.recycle();

					}

					GlobalVariables.currGallery.get(i).setImage(null);

				}
			}
		}
	}

	@Override
	public void doInBackground(Integer taskId) throws Exception {

		if (taskId == TASK_ID_GET_ARTICLE_DATA) {

			// Runs off the UI thread, taking the article id, site id and slug from the globally
			// selected currFutureFeaturesRoadtestsVO, with the fixed string index as the second
			// argument.
			m_article = WebServiceCallsUtility
					.getArticleData(
							GlobalVariables.currFutureFeaturesRoadtestsVO
									.getPubArticleId(),
							"index",
							GlobalVariables.currFutureFeaturesRoadtestsVO
									.getSiteId(),
							GlobalVariables.currFutureFeaturesRoadtestsVO
									.getPubArticleSlug());

			UtilityRenvoFen.getGlobalGalleryPopulated(m_article);

		}

	}

	@Override
	public String getMsg(Integer taskId) {

		return getString(R.string.msg_loading);
	}

	@Override
	public void onException(Exception e, Integer taskId) {

		// Any failure during loading is shown in an alert dialog titled Error that contains the
		// exception text.
		new AlertDialogHandler(this, e.toString(), "Error", 0, null);
	}

	@Override
	public void onPostExecute(Integer taskId) {

		if (taskId == TASK_ID_GET_ARTICLE_DATA) {

			resetGallery();
		}
	}

	@Override
	public void onPreExecute(Integer taskId) {

	}

	@Override
	public void onProgressUpdate(Integer taskId) {

	}

	private void resetGallery() {

		gallery.setAdapter(m_adapter);

		// The selection is applied after the adapter is set, so the index refers to the adapter's
		// items.
		gallery.setSelection(selectedIndex);
	}
}
