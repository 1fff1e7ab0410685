/*
 * Robolectric tests of the reusable view components: the vertical scroll bar, the movable image,
 * the image gallery, the caption list of menus and the two screen wrappers. Most tests build a
 * view on a plain started activity, give it a fixed size with layOut, and then read back
 * positions, drawables, recorded listener calls or drawn canvas text. MenuScreen and ListScreen
 * exist so that the wrappers can be started as real activities holding the header and main
 * layouts.
 */
package com.cyneno.android.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyneno.android.components.gallery.GalleryWithScrollListener;
import com.cyneno.android.components.loadingimageview.LoadingImageView;
import com.cyneno.android.components.menu.Activity_d;
import com.cyneno.android.components.menu.ListActivity_d;
import com.cyneno.android.components.menu.ListOfMenu;
import com.cyneno.android.components.menu.MenuItem;
import com.cyneno.android.components.menu.Menu_D;
import com.cyneno.android.components.scrollbar.IScrollBarListener_D;
import com.cyneno.android.components.scrollbar.VerticalScrollBar_D;
import com.renvofen.AppTestBase;
import com.renvofen.R;
import com.renvofen.adapter.GalleryAdapter;
import com.renvofen.util.GlobalVariables;
import com.renvofen.util.UtilityRenvoFen;
import com.renvofen.vo.ImageVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ControlsTest extends AppTestBase {

	/** A screen on the menu wrapper, as the article screen is. */
	public static class MenuScreen extends Activity_d {
		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			setContentView(R.layout.header);
		}
	}

	/** A list screen on the list wrapper, as the video and Twitter screens are. */
	public static class ListScreen extends ListActivity_d {
		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			setContentView(R.layout.main);
		}
	}

	/**
	 * One started plain activity for each test instance, used as the context of the views built
	 * directly.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** The arrows call their listener methods, and the marker moves to its percent of the travel between the arrows. */
	@Test
	public void scrollBarArrowsAndMarker() {
		VerticalScrollBar_D bar = new VerticalScrollBar_D(activity);
		bar.initVerticalScrollBar(R.drawable.arrow_lft2, R.drawable.arrow_rgt2);
		// Child 1 is the marker and children 2 and 3 are the up and down arrows; the assertions
		// below rely on that order.
		View up = bar.getChildAt(2);
		View down = bar.getChildAt(3);
		// This click comes before any listener is set, so it only checks that an arrow with no
		// listener does not throw; the recorded list is only filled later.
		up.performClick();
		List<String> calls = new ArrayList<>();
		bar.setScrollBarListener(new IScrollBarListener_D() {
			public void leftArrowClicked() {
				calls.add("left");
			}

			public void rightArrowClicked() {
				calls.add("right");
			}

			public void upArrowClicked() {
				calls.add("up");
			}

			public void downArrowClicked() {
				calls.add("down");
			}
		});
		// Down and then up must reach the listener in that order, and neither the left nor the
		// right callback is hit.
		down.performClick();
		up.performClick();
		assertEquals(Arrays.asList("down", "up"), calls);

		View marker = bar.getChildAt(1);
		// The bar is laid out before the expected table is built, because up.getBottom() and
		// down.getTop() stay zero until the bar has a size.
		layOut(bar, 48, 480);
		// At 0% the marker's top sits at the up arrow's bottom, at 100% it sits 48 px above the
		// down arrow's top, and at 50% it sits at 216 on this 48x480 bar.
		int[][] expected = { { 0, up.getBottom() }, { 50, 216 }, { 100, down.getTop() - 48 } };
		for (int[] step : expected) {
			bar.setScrollPositionMarker(step[0]);
			// The bar is laid out again after each move, since the marker's new top is only read
			// back after a layout pass.
			layOut(bar, 48, 480);
			assertEquals("marker at " + step[0] + "%", step[1], marker.getTop());
		}
	}

	/** The movable image hands every touch of a gesture to its listener and keeps the gesture, and reports each draw. */
	@Test
	public void movableImageForwardsTouchesAndDraws() {
		MovableImageView image = new MovableImageView(activity);
		List<String> calls = new ArrayList<>();
		// The listener records the action code, or "other" if it is handed a view other than the
		// image.
		image.setOnTouchEventListener((view, event) -> calls.add(view == image ? "touch " + event.getAction() : "other"));
		image.setOnViewDrawListener(view -> calls.add("draw"));
		long now = SystemClock.uptimeMillis();
		// The actions are DOWN (0), MOVE (2) and UP (1), each sent at y 10 plus its code; true
		// from every dispatch means the view takes the whole gesture.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			assertTrue(image.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10 + action, 0)));
		}
		layOut(image, 40, 40);
		image.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
		// The three touches appear in dispatch order, followed by a single draw.
		assertEquals(Arrays.asList("touch 0", "touch 2", "touch 1", "draw"), calls);
	}

	/** The gallery shows the given image, which spins until its URL's image has arrived. */
	@Test
	public void galleryLoadsImagesFromTheirUrls() throws Exception {
		// The three images are put in the shared gallery list before the adapter is built, since
		// the adapter is given no list of its own; their URLs differ only in the size part of the
		// path.
		GlobalVariables.currGallery = new ArrayList<>();
		for (String kind : new String[] { "+ppromo_small", "+ppromo_large", "" }) {
			ImageVO image = new ImageVO();
			image.setImageUrl("http://image.haulmag.example/f/trucks/4" + kind + "/a.jpg");
			GlobalVariables.currGallery.add(image);
		}
		// This is called before the display globals are read for the gallery's layout below.
		UtilityRenvoFen.setReadWidthAndHeight(activity);
		GalleryWithScrollListener gallery = new GalleryWithScrollListener(activity, null);
		gallery.setAdapter(new GalleryAdapter(activity.getApplicationContext(), activity));
		// Index 1 selects the middle image, the one whose path has the large promo part.
		gallery.setSelection(1);
		layOut(gallery, GlobalVariables.displayWidth, GlobalVariables.displayHeight);
		// The selected row is a group whose first child is the LoadingImageView.
		LoadingImageView image = (LoadingImageView) ((ViewGroup) gallery.getSelectedView()).getChildAt(0);
		// Until the download ends, the view shows the loading1 drawable with an animation running.
		assertEquals(R.drawable.loading1, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertNotNull(image.getAnimation());
		// The wait ends once the bitmap is no longer 32 px wide; the picture shown must then be
		// 480x360 and its animation cleared.
		waitFor("the image", () -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != 32);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals("480x360", shown.getWidth() + "x" + shown.getHeight());
		assertNull(image.getAnimation());
	}

	/** The list of menus draws each caption 10 px under the one before. */
	@Test
	public void listOfMenuDrawsCaptions() {
		for (String name : new String[] { "Photos", "Videos" }) {
			// An anonymous MenuItem sets its caption in an instance initializer that captures the
			// loop variable name.
			ListOfMenu.addMenu(new MenuItem() {
				{
					setMenuName(name);
				}
			});
		}
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
		new ListOfMenu(activity, null).draw(canvas);
		// The Robolectric shadow records each drawText call, so the captions and their positions
		// can be read back from it.
		ShadowCanvas drawn = shadowOf(canvas);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
			texts.add(drawn.getDrawnTextEvent(i).text + " " + drawn.getDrawnTextEvent(i).x + "," + drawn.getDrawnTextEvent(i).y);
		}
		// Both captions start at x 10: the first at y 20 and the next one 10 px lower.
		assertEquals(Arrays.asList("Photos 10.0,20.0", "Videos 10.0,30.0"), texts);
	}

	/** The wrappers put the screen's layout in their scroll view, sized to the display above the menu bar, and bind the list inside. */
	@Test
	public void wrappersHoldTheScreenLayout() throws Exception {
		// MenuScreen sets the header layout, and the wrapper places it inside mainScrollView, two
		// levels up from lblHeader.
		MenuScreen screen = Robolectric.buildActivity(MenuScreen.class).setup().get();
		ViewGroup scroll = (ViewGroup) screen.findViewById(R.id.mainScrollView);
		assertSame(scroll, screen.findViewById(R.id.lblHeader).getParent().getParent());
		// The expected height is the display height minus the menu bar; it is only applied after
		// start-up, so the test waits for it.
		int height = screen.getWindowManager().getDefaultDisplay().getHeight() - Menu_D.MENU_HEIGHT;
		waitFor("the scroll view size", () -> scroll.getLayoutParams().height == height);
		assertEquals(screen.getWindowManager().getDefaultDisplay().getWidth(), scroll.getLayoutParams().width);

		ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
		// ListScreen's ListView sits two levels under the same scroll view, and setListAdapter
		// must bind to that view.
		ListView view = list.getListView();
		assertSame(list.findViewById(R.id.mainScrollView), view.getParent().getParent());
		ArrayAdapter<String> rows = new ArrayAdapter<>(list, android.R.layout.simple_list_item_1, Arrays.asList("a", "b"));
		list.setListAdapter(rows);
		assertSame(rows, view.getAdapter());
	}

	/**
	 * The view is measured with EXACTLY specs and laid out at the origin, so child positions
	 * become real numbers instead of zero.
	 */
	private static void layOut(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
	}
}
