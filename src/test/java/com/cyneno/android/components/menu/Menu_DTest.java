/*
 * Robolectric tests of the Menu_D bar and its More popup. One test goes from the future list to an
 * article and taps the article's 320 px bar; the other builds a bar on a 480 dp screen and adds
 * items until one no longer fits. Each tap is a single ACTION_UP event at a chosen x, and the
 * popup is read back as the application shadow's latest popup window. The static menu state is
 * reset before each test.
 */
package com.cyneno.android.components.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvofen.AppTestBase;
import com.renvofen.R;
import com.renvofen.activity.FeaturesListActivity;
import com.renvofen.activity.FutureListActivity;
import com.renvofen.activity.RenvoFenMainArticleActivity;
import com.renvofen.activity.VideosActivity;
import com.renvofen.util.GlobalVariables;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Menu_DTest extends AppTestBase {

	/** The selection and the More entries are statics that Menu_D and ListLayout keep for the process. */
	@Before
	public void newMenu() throws Exception {
		Menu_D.setSelectedMenuIndex(-1);
		for (Class<?> c : new Class<?>[] { Menu_D.class, ListLayout.class }) {
			// Both classes declare a private static otherMenu; Menu_D fills its list only while it
			// is empty, so a list left over from another test would keep that test's More entries.
			Field more = c.getDeclaredField("otherMenu");
			more.setAccessible(true);
			((List<?>) more.get(null)).clear();
		}
	}

	/** On the article screen's bar (320 px: three sections and More) a section opens its screen; More lists the other three and opens the one tapped. */
	@Test
	public void sectionsAndMoreOpenTheirScreens() throws Exception {
		GlobalVariables.API_URL = "https://api.content-partner.example:7270/api/content/search";
		GlobalVariables.USER_ID = "YOUR_USER_ID";
		GlobalVariables.PASSWORD = "YOUR_PASSWORD";
		GlobalVariables.isAppStartUp = false;
		FutureListActivity future = Robolectric.buildActivity(FutureListActivity.class).setup().get();
		ListView rows = (ListView) future.findViewById(android.R.id.list);
		// Row 0 is clicked only after the first page has filled the adapter, and the article is
		// then started from the intent that click produced.
		waitFor("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		rows.performItemClick(null, 0, 0);
		RenvoFenMainArticleActivity article = Robolectric
				.buildActivity(RenvoFenMainArticleActivity.class, shadowOf(future).getNextStartedActivity()).setup().get();
		TextView title = (TextView) article.findViewById(R.id.lblTitle);
		waitFor("the article", () -> title.getText().length() > 0);

		Menu_D bar = find(article.getWindow().getDecorView());
		// The bar is drawn before any tap, since the draw is what places the slots and decides
		// where More goes.
		bar.draw(new Canvas(Bitmap.createBitmap(320, Menu_D.MENU_HEIGHT, Bitmap.Config.ARGB_8888)));
		// x 120 falls on the second of the four slots, which starts the features list.
		tap(bar, 120);
		assertEquals(FeaturesListActivity.class.getName(), shadowOf(future).getNextStartedActivity().getComponent().getClassName());

		// x 300 falls on the last slot, More, which opens a popup listing the items that did not
		// fit.
		tap(bar, 300);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup more = (ViewGroup) popup.getContentView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < more.getChildCount(); i++) {
			names.add(((ListItem) more.getChildAt(i)).getMenuItem().getMenuName());
		}
		assertEquals(List.of("Photos", "Videos", "Twitter"), names);
		// A tap on row 1 closes the popup and starts the video screen, because the row index plus
		// the More position gives the menu index.
		tap(more.getChildAt(1), 10);
		assertFalse(popup.isShowing());
		Intent videos = shadowOf(future).getNextStartedActivity();
		assertEquals(VideosActivity.class.getName(), videos.getComponent().getClassName());
	}

	/** Items fill the bar while they fit (six on 480 px, no More), a disabled one greyed; a seventh puts More in the sixth slot, and its popup holds the sixth and seventh. */
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void itemsPastTheWidthGoToMore() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		Menu_D bar = new Menu_D(screen, null);
		screen.setContentView(bar);
		idle();
		List<Integer> clicked = new ArrayList<Integer>();
		Menu_D.setOnMenuItemClickListener((index, item) -> clicked.add(item.getMenuId()));
		for (int id = 0; id < 6; id++) {
			Menu_D.addMenuItem(id, "Item " + id, R.drawable.btn_future, R.drawable.btn_future_r, false);
		}
		List<Integer> captionColors = new ArrayList<Integer>();
		// This canvas records the caption paint colour of each item instead of drawing, one entry
		// per drawText call.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, Menu_D.MENU_HEIGHT, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				captionColors.add(paint.getColor());
			}
		};
		// A disabled item's caption is grey; the items after it are drawn enabled again.
		Menu_D.setMenuDisabled(2);
		bar.draw(canvas);
		Menu_D.setMenuEnabled(2);
		assertEquals(List.of(Color.WHITE, Color.WHITE, Color.GRAY, Color.WHITE, Color.WHITE, Color.WHITE), captionColors);
		// All six items fit on the 480 dp width, so no More slot is placed and the value stays -1.
		assertEquals(-1, Menu_D.getMoreAddedAt());
		// x 470 falls on the sixth slot; with no More there, the listener gets id 5 and no popup
		// appears.
		tap(bar, 470);
		assertEquals(List.of(5), clicked);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

		Menu_D.addMenuItem(6, "Item 6", R.drawable.btn_video, R.drawable.btn_video_r, false);
		// The selection goes back to -1, as in the set-up, before the bar is drawn again with
		// seven items.
		Menu_D.setSelectedMenuIndex(-1);
		bar.draw(canvas);
		// The seventh item no longer fits, so More takes slot 5 and items 5 and 6 move into its
		// popup.
		assertEquals(5, Menu_D.getMoreAddedAt());
		tap(bar, 470);
		ViewGroup more = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(2, more.getChildCount());
		// Row 1 plus More's position 5 gives index 6, so the listener records id 6 after the
		// earlier 5.
		tap(more.getChildAt(1), 10);
		assertEquals(List.of(5, 6), clicked);
	}

	/**
	 * Depth-first search that returns the first Menu_D at or under the given view, or null if
	 * there is none.
	 */
	private static Menu_D find(View view) {
		if (view instanceof Menu_D) {
			return (Menu_D) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Menu_D found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Lifts a finger at x, as the end of a tap. */
	private static void tap(View view, int x) {
		// Only an UP event is sent, at y 10, with down and event times of 0; idle is called right
		// after so that the checks see what the tap caused.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
		idle();
	}
}
