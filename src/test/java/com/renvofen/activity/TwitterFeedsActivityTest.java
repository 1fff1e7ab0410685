package com.renvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.AppTestBase;
import com.renvofen.R;
import com.renvofen.util.GlobalVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class TwitterFeedsActivityTest extends AppTestBase {

	/** The timeline is listed with its linked URL, the GMT date and the profile image. */
	@Test
	public void timelineWithLinksDatesAndProfileImage() throws Exception {
		TwitterFeedsActivity screen = Robolectric.buildActivity(TwitterFeedsActivity.class).setup().get();
		ListView list = screen.getListView();
		waitFor("the timeline", () -> list.getAdapter() != null);
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("HaulMagazine", GlobalVariables.SCREEN_NAME);

		// An address not fetched yet, so that no cached copy is shown.
		GlobalVariables.PROFILE_IMAGE_URL += "?row";
		// A new row view, built after the image address was changed.
		View row = list.getAdapter().getView(0, null, list);
		Spanned text = (Spanned) ((TextView) row.findViewById(R.id.lblListDetails1)).getText();
		URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
		assertEquals(1, links.length);
		assertEquals("http://www.haulmag.example/roadtests/half-ton-crew-cab-comparison/", links[0].getURL());
		assertEquals("Mon Mar 26 15:42:08+0000 2012", ((TextView) row.findViewById(R.id.lblListDetails2)).getText().toString());
		// The profile image is fetched off the list thread: the row shows the loading image until it comes.
		ImageView profile = (ImageView) row.findViewById(R.id.imgListImage);
		assertEquals(R.drawable.loading1, shadowOf(profile.getDrawable()).getCreatedFromResId());
		waitFor("the profile image", () -> profile.getDrawable() != null && shadowOf(profile.getDrawable()).getCreatedFromResId() != R.drawable.loading1);
		// Plain image paths are served 640 by 480, so a width of 640 means the fetched image has
		// arrived.
		assertEquals(640, ((BitmapDrawable) profile.getDrawable()).getBitmap().getWidth());
	}

	/** Without a network an alert tells so and nothing is loaded. */
	@Test
	public void noNetworkGivesAlert() throws Exception {
		// No active network at all.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		TwitterFeedsActivity screen = Robolectric.buildActivity(TwitterFeedsActivity.class).setup().get();
		String message = screen.getString(R.string.msgForDisabledNetwork);
		// A progress dialog can come first, so the wait matches on the message.
		waitFor("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// Nothing was fetched.
		assertNull(GlobalVariables.twitterFeeds);
		assertNull(screen.getListView().getAdapter());
	}
}
