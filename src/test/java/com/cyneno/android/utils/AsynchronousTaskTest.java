/*
 * Tests the background task helper and the progress, alert and popup helpers against a Robolectric
 * activity. The activity implements the task callbacks and the click listener, and appends one
 * entry per callback or click to a list. Each test then compares that list's order and contents.
 * Task work runs on another thread, so tests poll with waitFor until the expected entry appears
 * before checking the list or dialog state.
 */
package com.cyneno.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvofen.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AsynchronousTaskTest extends AppTestBase {

	/** A screen that is its own task and takes the popup's clicks, as the library's callers are. */
	public static class TaskActivity extends Activity implements IAsyncTask, View.OnClickListener {
		/**
		 * Copy-on-write, because the background thread appends while the test thread polls and
		 * compares the list.
		 */
		final List<String> calls = new CopyOnWriteArrayList<>();
		/**
		 * When set, doInBackground throws it, which drives the failure path instead of
		 * onPostExecute.
		 */
		Exception failure;

		public void onPreExecute(Integer id) {
			// Records whether the progress dialog is already showing, with its message, when
			// pre-execute runs. Without a dialog, only the id is recorded, as in pre 3.
			ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
			calls.add("pre " + id + (dialog != null && dialog.isShowing() ? " " + shadowOf(dialog).getMessage() : ""));
		}

		public void doInBackground(Integer id) throws Exception {
			// Appends on main if the work runs on the main looper. The expected entry lacks it, so
			// a task doing its work on the UI thread fails the test.
			calls.add("background " + id + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : ""));
			if (failure != null) {
				throw failure;
			}
		}

		public void onProgressUpdate(Integer id) {
			calls.add("progress " + id);
		}

		public void onPostExecute(Integer id) {
			calls.add("post " + id);
		}

		public void onException(Exception e, Integer id) {
			calls.add("exception " + id + " " + e.getMessage());
		}

		/**
		 * Supplies the progress dialog text, so id 7 shows Loading 7.
		 */
		public String getMsg(Integer id) {
			return "Loading " + id;
		}

		public void onClick(View v) {
			calls.add("click " + ((TextView) v).getText());
		}
	}

	/**
	 * setup() takes the activity through create, start and resume, so dialogs and popups have a
	 * live window to attach to.
	 */
	private static TaskActivity screen() {
		return Robolectric.buildActivity(TaskActivity.class).setup().get();
	}

	/** The callbacks run in order, the work off the main thread, behind a progress dialog with the task's message that closes at the end. */
	@Test
	public void runsCallbacksInOrderBehindProgressDialog() throws Exception {
		TaskActivity activity = screen();
		// true asks for a progress dialog, so the first entry becomes pre 7 Loading 7.
		new AsynchronousTask(activity, 7, true).execute();
		waitFor("the task", () -> activity.calls.contains("post 7"));
		assertEquals(Arrays.asList("pre 7 Loading 7", "background 7", "post 7"), activity.calls);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** An exception in the background work reaches onException, not onPostExecute; no dialog when none is asked for. */
	@Test
	public void exceptionGoesToOnException() throws Exception {
		TaskActivity activity = screen();
		activity.failure = new IOException("no route to host");
		// This form passes the activity twice, as the context and as the task, with false so no
		// dialog is created.
		new AsynchronousTask(activity, activity, 3, false).execute();
		// Three entries means the exception callback has run. The check after idle ensures no
		// later post 3 entry follows it.
		waitFor("the task", () -> activity.calls.size() == 3);
		idle();
		assertEquals(Arrays.asList("pre 3", "background 3", "exception 3 no route to host"), activity.calls);
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** A new progress dialog replaces the shown one; stop closes it, and stopping again is harmless. */
	@Test
	public void progressDialogIsReplacedAndStopped() {
		TaskActivity activity = screen();
		ProgressDialogHandler.startProgressDialog(activity, "One");
		ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Starting a second dialog must dismiss the first, so at most one progress dialog stays
		// shown.
		ProgressDialogHandler.startProgressDialog(activity, "Two");
		ProgressDialog second = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
		assertEquals("Two", shadowOf(second).getMessage());
		ProgressDialogHandler.stopProgressDialog();
		// A second stop with nothing showing must not throw.
		ProgressDialogHandler.stopProgressDialog();
		assertFalse(second.isShowing());
	}

	/** Each alert button starts its own intent and closes the alert; back does not close it; Ok with no intent only closes it. */
	@Test
	public void alertButtonsStartTheirIntents() {
		TaskActivity activity = screen();
		Intent yes = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com/yes"));
		Intent no = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com/no"));
		// Paired by index with expected: the negative button starts the no intent and the positive
		// button the yes intent.
		int[] buttons = { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE };
		Intent[] expected = { no, yes };
		for (int i = 0; i < buttons.length; i++) {
			new AlertDialogHandler(activity, "Open the site?", "Question", "Yes", "No", 0, yes, no);
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Question", shadowOf(alert).getTitle());
			assertEquals("Open the site?", shadowOf(alert).getMessage());
			// Back must not dismiss the alert; only a button closes it.
			alert.onBackPressed();
			assertTrue(alert.isShowing());
			alert.getButton(buttons[i]).performClick();
			idle();
			assertFalse(alert.isShowing());
			assertEquals(expected[i].getData(), shadowOf(activity).getNextStartedActivity().getData());
		}

		// The single-intent form shows one button, labelled Ok, that starts the given intent.
		new AlertDialogHandler(activity, "No location fix", "Error", 0, yes);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ok", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(yes.getData(), shadowOf(activity).getNextStartedActivity().getData());

		// With a null intent, Ok only dismisses, and no activity is started.
		new AlertDialogHandler(activity, "No location fix", "Error", 0, null);
		alert = ShadowAlertDialog.getLatestAlertDialog();
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(alert.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The popup shows its text and OK button, OK reaches the activity, a new popup replaces the old one and dismiss closes it. */
	@Test
	public void popupShowsReplacesAndDismisses() {
		TaskActivity activity = screen();
		// The popup is anchored to the decor view and built 300 by 80, holding a text view and an
		// OK button in that child order.
		PopupWindowUtility.showNewPopupWindow(activity, 0, activity.getWindow().getDecorView());
		PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(first.isShowing());
		assertEquals(300, first.getWidth());
		assertEquals(80, first.getHeight());
		ViewGroup content = (ViewGroup) first.getContentView();
		assertEquals("This is text in popup window", ((TextView) content.getChildAt(0)).getText());
		((Button) content.getChildAt(1)).performClick();
		assertEquals(Arrays.asList("click OK"), activity.calls);

		PopupWindowUtility.showNewPopupWindow(activity, 0, activity.getWindow().getDecorView());
		PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
		PopupWindowUtility.dismissCurrentPopupWindow();
		assertFalse(second.isShowing());
	}
}
