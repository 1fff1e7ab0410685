package com.renvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.AppTestBase;
import com.renvofen.R;
import com.renvofen.adapter.FutureFeaturesRoadtestsAdapter;
import com.renvofen.util.GlobalVariables;
import com.renvofen.vo.ListDataManager;
import com.renvofen.vo.ListItemsVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The list screens: Future, Features, Road tests and the Photos grid, opened from Home or as the
 * first screen, against the content API stand-in (future has 52 articles, the others 6).
 */
public class ListScreensTest extends AppTestBase {

	/** First page, next page, held page, previous page, the end of the list, refresh and back. */
	@Test
	public void futureListPagesThroughTheArticles() throws Exception {
		FutureListActivity screen = openFromHome(FutureListActivity.class);
		ListDataManager data = GlobalVariables.futureListDataManager;
		ListView list = listOf(screen);
		// A page is 50 articles, one per row; of the 52, 2 are left for page 2.
		assertEquals(50, list.getAdapter().getCount());
		assertEquals("Future", text(screen.findViewById(R.id.lblHeader)));
		View row = list.getChildAt(0);
		assertEquals("Hydrogen Fuel-Cell Pickups on the Horizon", text(row.findViewById(R.id.lblListDetails1)));
		assertEquals("hydrogen-fuel-cell-pickups-on-the-horizon", text(row.findViewById(R.id.lblListDetails2)));
		ImageView promo = (ImageView) row.findViewById(R.id.imgListImage);
		// Row images load in the background, and until one arrives the row shows the loading
		// drawable.
		waitFor("the promo image", () -> shadowOf(promo.getDrawable()).getCreatedFromResId() != R.drawable.loading1);
		// Page 2 reaches back this many rows of page 1, so it holds visible + 2 rows: 12 when 10
		// are shown.
		int visible = list.getChildCount();

		// The end of page 1 loads page 2: the last 2 articles after the rows that were visible.
		ListAdapter page = list.getAdapter();
		// 49 is the last row of page 1, and reaching it asks for the next page.
		scrollTo(list, 49);
		page = waitForNewPage(list, page);
		assertEquals(visible + 2, page.getCount());
		assertEquals("Truck Makers Race for Fuel-Economy Ratings", lastTitle(list));
		// Page 2 came back with fewer than 50 articles, which marks the list complete.
		assertTrue(data.isListCompletelyLoaded());

		// The top of page 2 goes back to page 1, shown from its end.
		scrollTo(list, 0);
		page = waitForNewPage(list, page);
		assertEquals(50, page.getCount());
		assertEquals(49, list.getLastVisiblePosition());
		assertEquals(1, data.getCurrentPageNumber());

		// Page 2 is held: the end of page 1 moves on to it without loading.
		scrollTo(list, 20, 49);
		page = waitForNewPage(list, page);
		assertEquals(visible + 2, page.getCount());
		assertEquals(2, data.getCurrentPageNumber());
		assertEquals(2, data.getMaxPagesLoaded());

		// Past the last, short page nothing more happens.
		scrollTo(list, 1, visible + 1);
		// Gives a load, had one started, time to show before the adapter is compared.
		Thread.sleep(500);
		idle();
		assertSame(page, list.getAdapter());

		// Refresh drops the held pages and loads page 1 again, so only one page counts as loaded.
		screen.findViewById(R.id.btnRefresh).performClick();
		page = waitForNewPage(list, page);
		assertEquals(50, page.getCount());
		assertEquals(1, data.getMaxPagesLoaded());

		screen.findViewById(R.id.btnBack).performClick();
		assertTrue(screen.isFinishing());
	}

	/** Features and Road tests list their own categories; a list opened again shows the data it holds. */
	@Test
	public void featuresAndRoadTestsListTheirCategories() throws Exception {
		ListView features = listOf(openFromHome(FeaturesListActivity.class));
		assertEquals(6, features.getAdapter().getCount());
		assertEquals("Ten Best Trucks for Towing a Boat", text(features.getChildAt(0).findViewById(R.id.lblListDetails1)));
		Object held = features.getAdapter().getItem(0);
		// Opening Features again shows the same held item object, so no new load ran.
		assertSame(held, listOf(openFromHome(FeaturesListActivity.class)).getAdapter().getItem(0));
		ListView roadTests = listOf(openFromHome(RoadTestsListActivity.class));
		assertEquals(6, roadTests.getAdapter().getCount());
		assertEquals("Half-Ton Crew Cab Comparison", text(roadTests.getChildAt(0).findViewById(R.id.lblListDetails1)));
	}

	/** Without a network, or with a refused login, the list gives an alert and loads nothing. */
	@Test
	public void noNetworkOrRefusedLoginGivesAnAlert() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setDefaultNetworkActive(false);
		openedFromHome();
		FutureListActivity screen = Robolectric.buildActivity(FutureListActivity.class).setup().get();
		// A progress dialog may show first, so the wait is for a dialog that is not one.
		waitFor("the alert", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network unavailable", shadowOf(alert).getTitle().toString());
		assertEquals(screen.getString(R.string.msgForDisabledNetwork), shadowOf(alert).getMessage().toString());
		assertNull(((ListView) screen.findViewById(android.R.id.list)).getAdapter());

		shadowOf(network).setDefaultNetworkActive(true);
		// The content server compares Basic credentials and answers 401 to any other password.
		GlobalVariables.PASSWORD = "wrong";
		FeaturesListActivity refused = Robolectric.buildActivity(FeaturesListActivity.class).setup().get();
		// The network alert stays the latest dialog until the error shows, so it is ruled out
		// here.
		waitFor("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != alert && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("401"));
		assertNull(((ListView) refused.findViewById(android.R.id.list)).getAdapter());
	}

	/** The Photos grid shows rows of three; tapping an image opens that article's gallery, an empty slot nothing. */
	@Test
	public void photoGridOpensTheGalleryOfTheTappedImage() throws Exception {
		PhotoListActivity screen = openFromHome(PhotoListActivity.class);
		ListView grid = listOf(screen);
		// 6 articles at 3 per row make 2 rows.
		assertEquals(2, grid.getAdapter().getCount());
		View second = grid.getChildAt(1);
		second.findViewById(R.id.imgListImage2).performClick();

		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShowImages.class.getName(), opened.getComponent().getClassName());
		assertEquals("Photos", opened.getStringExtra("screen_name"));
		// Asking whether the screen is finishing, while its article loads, leaves the gallery to come.
		ActivityController<ShowImages> controller = Robolectric.buildActivity(ShowImages.class, opened).create();
		assertFalse(controller.get().isFinishing());
		ShowImages gallery = controller.start().resume().visible().get();
		MyCustomGallery images = (MyCustomGallery) gallery.findViewById(R.id.examplegallery);
		waitFor("the gallery", () -> images.getAdapter() != null);
		// Article 4005 (second row, second image): its inline image and 10 gallery images.
		assertEquals(11, images.getAdapter().getCount());
		// Index 0 is the inline image, so gallery image 10 sits at index 10, the last of 11.
		assertTrue(GlobalVariables.currGallery.get(10).getImageUrl().endsWith("/photo-gallery-custom-lifted-trucks-10.jpg"));

		// A full row's view reused for a row of one image: its two empty slots open nothing.
		ListItemsVO one = new ListItemsVO();
		one.addVO(((ListItemsVO) grid.getAdapter().getItem(1)).getVO(0));
		FutureFeaturesRoadtestsAdapter rows = new FutureFeaturesRoadtestsAdapter(screen, screen, R.layout.photo_list_row,
				new ArrayList<ListItemsVO>(List.of((ListItemsVO) grid.getAdapter().getItem(0), one)), 3);
		View reused = rows.getView(1, rows.getView(0, null, grid), grid);
		reused.findViewById(R.id.imgListImage3).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/** As the first screen: splash, location, weather by day, then the first page. */
	@Test
	public void firstScreenShowsWeatherThenTheList() throws Exception {
		// Not opened from Home, so the splash and weather of the first screen come before the
		// list.
		FutureListActivity screen = Robolectric.buildActivity(FutureListActivity.class).setup().get();
		giveLocation(screen, 34.05, -118.25);
		View splash = screen.findViewById(R.id.imgSplash);
		View weather = screen.findViewById(R.id.lytWeatherConditions);
		assertNotNull(splash.getParent());
		TextView temperature = (TextView) screen.findViewById(R.id.lblTemperature);
		TextView condition = (TextView) screen.findViewById(R.id.lblWeatherCondition);
		ImageView icon = (ImageView) screen.findViewById(R.id.imgWeatherIcon);
		ListView list = listOf(screen);
		assertEquals(50, list.getAdapter().getCount());

		// The text reads "low - high° F"; the unit is cut off before splitting at " - ".
		String[] range = text(temperature).replace("\u00B0 F", "").split(" - ");
		assertTrue(text(temperature), text(temperature).endsWith("\u00B0 F"));
		assertTrue(text(temperature), Integer.parseInt(range[0]) <= Integer.parseInt(range[1]));
		assertNotEquals("", text(condition));
		assertNotNull(icon.getDrawable());
		assertNull(splash.getParent());
		assertNull(weather.getParent());
		assertFalse(GlobalVariables.isAppStartUp);
	}

	/** Sets what Home sets when a section is tapped, then builds the screen and waits for its first page. */
	private static <T extends Activity> T openFromHome(Class<T> screen) throws Exception {
		openedFromHome();
		T activity = Robolectric.buildActivity(screen).setup().get();
		listOf(activity);
		return activity;
	}

	private static void openedFromHome() {
		// The user scrolls by touch.
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		GlobalVariables.API_URL = "https://api.content-partner.example:7270/api/content/search";
		GlobalVariables.USER_ID = "YOUR_USER_ID";
		GlobalVariables.PASSWORD = "YOUR_PASSWORD";
		// false sends the screen straight to its list, without the splash and weather.
		GlobalVariables.isAppStartUp = false;
	}

	/** The screen's list, once its first page is shown. */
	private static ListView listOf(Activity screen) throws Exception {
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// idle lets the rows lay out, so that getChildAt finds them.
		waitFor("the first page", () -> list.getAdapter() != null);
		idle();
		return list;
	}

	/** Scrolls to each position in turn: the ListView lays itself out and reports the scroll to the screen. */
	private static void scrollTo(ListView list, int... positions) {
		for (int position : positions) {
			// Each position is laid out and reported before the next one is set.
			list.setSelection(position);
			idle();
		}
	}

	/** The adapter of the next page shown. */
	private static ListAdapter waitForNewPage(ListView list, ListAdapter old) throws Exception {
		// Each page gets a new adapter, so a change of identity marks the new page.
		waitFor("the page", () -> list.getAdapter() != old);
		idle();
		return list.getAdapter();
	}

	private static String lastTitle(ListView list) {
		return text(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.lblListDetails1));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
