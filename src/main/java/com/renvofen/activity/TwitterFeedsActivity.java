package com.renvofen.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyneno.android.twitter.TwitterFeedsConsumer;
import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;
import com.cyneno.android.utils.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.renvofen.R;
import com.renvofen.adapter.TwitterFeedsAdapter;
import com.renvofen.util.GlobalVariables;
import com.renvofen.util.UtilityRenvoFen;

import java.util.Calendar;

/**
 * Twitter screen: loads the account's timeline, screen name and profile image in the background
 * and lists the tweets.
 */
public class TwitterFeedsActivity extends RenvoFenListActivity implements IAsyncTask,
		View.OnClickListener {

	/**
	 * Task id for loading the tweets.
	 */
	private static final int TASK_LOAD_TWEETS = 1;

	/**
	 * Application and account credentials of the Twitter client.
	 */
	private static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	private static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	private static final String ACCESS_TOKEN = "98765432-YOUR_ACCESS_TOKEN";
	private static final String ACCESS_TOKEN_SECRET = "YOUR_ACCESS_TOKEN_SECRET";

	/**
	 * One consumer per screen instance; the timeline it loads is kept in GlobalVariables, not
	 * here.
	 */
	private TwitterFeedsConsumer twitterFeedsConsumer = new TwitterFeedsConsumer();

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
		tv.setText(getString(R.string.header_twitter_feeds));

		findViewById(R.id.btnRefresh).setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);

		// Credentials are set before the consumer's first call, which builds its client from them.
		twitterFeedsConsumer.setTwitterAppCredentials(CONSUMER_KEY, CONSUMER_SECRET);
		twitterFeedsConsumer.setTwitterAppOAuthCredentials(ACCESS_TOKEN, ACCESS_TOKEN_SECRET);

		// Loading starts at once; a timeline already held and less than a day old is shown without
		// a fetch.
		new AsynchronousTask(this, TASK_LOAD_TWEETS, true).execute();
	}

	@Override
	public void onStart() {
		super.onStart();
		// activityStart here is paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().trackView(getString(R.string.header_twitter_feeds));
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public void doInBackground(Integer taskId) throws Exception {
		isNetworkAvailable = Utility.isNetworkAvailable(this);

		if (isNetworkAvailable) {
			// The timeline is fetched again only when none is held or it is more than a day old.
			if (GlobalVariables.twitterFeeds == null
					|| UtilityRenvoFen.shouldDataBeLoadedNow(GlobalVariables.twitterFeedsDataLoadingHistory
							.getTimeWhenLoaded())) {
				// Tokens saved in these preferences win over the ones set in onCreate.
				SharedPreferences prefs = getPreferences(MODE_PRIVATE);
				// Without authentication nothing is fetched, and the timeline, name, image and
				// load time already held stay.
				if (twitterFeedsConsumer.isAuthenticated(prefs)) {
					GlobalVariables.twitterFeeds = twitterFeedsConsumer.getTweets(prefs);
					GlobalVariables.SCREEN_NAME = twitterFeedsConsumer.getScreenName(prefs);
					GlobalVariables.PROFILE_IMAGE_URL = twitterFeedsConsumer.getProfileImage(prefs);
					// The time is stamped only after all three calls return, so an exception
					// leaves the old time and the next load fetches again.
					GlobalVariables.twitterFeedsDataLoadingHistory.setTimeWhenLoaded(Calendar
							.getInstance().getTime());
				}
			}
		} else {
			// Dialogs must be built on the UI thread, and this method runs in the background.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialogHandler(TwitterFeedsActivity.this,
							getString(R.string.msgForDisabledNetwork),
							getString(R.string.titleForDisabledNetwork),
							R.drawable.icon, null);
				}
			});
		}
	}

	@Override
	public void onPostExecute(Integer taskId) {
		// A timeline held from an earlier load is shown even when this load fetched nothing.
		if (isNetworkAvailable && GlobalVariables.twitterFeeds != null) {
			setListAdapter(new TwitterFeedsAdapter(this, R.layout.twitter_feeds_row,
					GlobalVariables.twitterFeeds));
		}
	}

	@Override
	public String getMsg(Integer taskId) {
		return getString(R.string.msg_loading);
	}

	@Override
	public void onException(Exception e, Integer taskId) {
		// The exception's text is shown as it is; the list is left unchanged.
		new AlertDialogHandler(this, e.toString(), "Error", 0, null);
	}

	@Override
	public void onPreExecute(Integer taskId) {

	}

	@Override
	public void onProgressUpdate(Integer taskId) {

	}

	/**
	 * Refresh fetches the timeline again whatever its age; back closes the screen.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRefresh) {
			// The timeline already on screen stays until the new load's onPostExecute sets a new
			// adapter.
			GlobalVariables.twitterFeedsDataLoadingHistory.setTimeWhenLoaded(null);
			new AsynchronousTask(this, TASK_LOAD_TWEETS, true).execute();
		} else if (v.getId() == R.id.btnBack) {
			finish();
		}
	}

}
