package com.renvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyneno.android.ooyala.ItemVO;
import com.renvofen.AppTestBase;
import com.renvofen.R;
import com.renvofen.util.GlobalVariables;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;
import java.util.Vector;

public class VideosActivityTest extends AppTestBase {

	/**
	 * Kept so that closeScreen can destroy the screen each test opened.
	 */
	private ActivityController<VideosActivity> controller;

	private VideosActivity open() {
		controller = Robolectric.buildActivity(VideosActivity.class).setup();
		return controller.get();
	}

	/** Closes the screen, so that no later test lays out its list once the feed is reset to null. */
	@After
	public void closeScreen() {
		controller.pause().stop().destroy();
	}

	/** The feed's five videos show as thumbnails two to a row (320 px screen); tapping one views its video URL. */
	@Test
	public void thumbnailRowsOpenTheirVideo() throws Exception {
		VideosActivity screen = open();
		ListView list = screen.getListView();
		waitFor("the feed", () -> list.getAdapter() != null);
		// 5 videos at two to a row give rows of 2, 2 and 1.
		assertEquals(3, list.getAdapter().getCount());

		ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
		// Row 1 is full, with two thumbnails.
		assertEquals(2, row.getChildCount());
		ImageView thumbnail = (ImageView) row.getChildAt(1);
		waitFor("the thumbnail", () -> thumbnail.getDrawable() instanceof BitmapDrawable);
		assertEquals(120, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

		thumbnail.performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://player.ooyala.com/player/mp4/Qme3RmZjE6Hh.mp4", view.getDataString());
	}

	/** A list loaded less than a day ago is shown without fetching; refresh fetches the feed. */
	@Test
	public void heldListUntilRefresh() throws Exception {
		// An empty list stamped now is under a day old, so the screen shows it without fetching.
		GlobalVariables.videoItemList = new Vector<ItemVO>();
		GlobalVariables.videoItemListUpdatedOn = new Date();
		VideosActivity screen = open();
		ListView list = screen.getListView();
		waitFor("the held list", () -> list.getAdapter() != null);
		// Zero rows shows that no fetch ran.
		assertEquals(0, list.getAdapter().getCount());

		screen.findViewById(R.id.btnRefresh).performClick();
		// Refresh fetches in spite of the fresh stamp: 5 videos make 3 rows.
		waitFor("the feed", () -> list.getAdapter().getCount() == 3);
		assertEquals(5, GlobalVariables.videoItemList.size());
		// Indexes follow feed order, starting from 0.
		assertEquals(4, GlobalVariables.videoItemList.get(4).getIndex());
	}

	/** Without a network an alert tells so and nothing is loaded. */
	@Test
	public void noNetworkGivesAlert() throws Exception {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		VideosActivity screen = open();
		String message = screen.getString(R.string.msgForDisabledNetwork);
		waitFor("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// The feed stays unloaded.
		assertNull(GlobalVariables.videoItemList);
		assertNull(screen.getListView().getAdapter());
	}
}
