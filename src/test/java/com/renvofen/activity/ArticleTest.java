package com.renvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.AppTestBase;
import com.renvofen.R;
import com.renvofen.util.GlobalVariables;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The article screen opened from the Future list, and the image gallery it opens (article 1002 of
 * the content API stand-in: three paragraphs, an inline image, a spec table, three gallery images).
 */
public class ArticleTest extends AppTestBase {

	/**
	 * The prefix of the gallery image links in article 1002's page.
	 */
	private static final String IMAGES = "http://image.haulmag.example/f/future/2012/03/";

	/** A tapped row opens its article; its .jpg link opens the gallery at that image; back closes. */
	@Test
	public void tappedRowOpensTheArticle() throws Exception {
		RenvoFenMainArticleActivity article = openSecondFutureArticle();
		WebView page = (WebView) article.findViewById(R.id.webview);
		String html = shadowOf(page).getLastLoadData().data;
		// The date, byline and rule come before the first paragraph, in that order.
		assertTrue(html, html.contains("March 23, 2012<br>By&nbsp;Mark Halvorsen<br><hr>The cab is quieter"));
		assertTrue(html, html.contains("Under the hood the story is efficiency."));
		assertTrue(html, html.contains("Payload and towing still sell trucks."));
		assertTrue(html, html.contains("<td><strong>Body</strong></td><td>Aluminum alloy</td>"));
		// The inline image and the three gallery images.
		assertEquals(4, ((MyCustomGallery) article.findViewById(R.id.examplegallery)).getAdapter().getCount());

		// The first .jpg link in the page is the inline image.
		Matcher link = Pattern.compile("href=\"([^\"]+\\.jpg)\"").matcher(html);
		assertTrue(link.find());
		WebViewClient client = shadowOf(page).getWebViewClient();
		// true means the client handles the link itself and the WebView does not load it.
		assertTrue(client.shouldOverrideUrlLoading(page, link.group(1)));
		Intent gallery = shadowOf(article).getNextStartedActivity();
		assertEquals(ShowImages.class.getName(), gallery.getComponent().getClassName());
		// The inline image is index 0, and the three gallery images follow at 1 to 3.
		assertEquals(0, gallery.getIntExtra("index", -1));

		// A gallery image's link opens the gallery at its place; a .jpg of no gallery image opens
		// nothing; any other link loads in the WebView.
		client.shouldOverrideUrlLoading(page, IMAGES + "100213+ppromo_large/next-generation-full-size-pickups-go-aluminum-3.jpg");
		// The -3.jpg link is the third gallery image, so its index is 3.
		assertEquals(3, shadowOf(article).getNextStartedActivity().getIntExtra("index", -1));
		client.shouldOverrideUrlLoading(page, IMAGES + "999999+ppromo_large/other.jpg");
		// getNextStartedActivity takes the intent off the queue, so null here means the .jpg
		// started nothing.
		assertNull(shadowOf(article).getNextStartedActivity());
		client.shouldOverrideUrlLoading(page, "http://www.haulmag.example/future/");
		assertEquals("http://www.haulmag.example/future/", shadowOf(page).getLastLoadedUrl());

		// Asking whether the screen is finishing leaves the page shown.
		assertFalse(article.isFinishing());
		assertSame(page, article.findViewById(R.id.webview));
		article.findViewById(R.id.btnBack).performClick();
		assertTrue(article.isFinishing());
	}

	/** An article the content API refuses gives an alert with the server's error, and the splash goes. */
	@Test
	public void refusedArticleGivesAlert() throws Exception {
		Intent opened = tapSecondFutureRow();
		// Set after the list has loaded with the right password, so only the article's request is
		// refused.
		GlobalVariables.PASSWORD = "wrong";
		RenvoFenMainArticleActivity article = Robolectric.buildActivity(RenvoFenMainArticleActivity.class, opened).setup().get();
		waitFor("the alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The message carries the HTTP status 401.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("401"));
		// null: the splash is removed from the layout, not only hidden.
		assertNull(article.findViewById(R.id.imgSplash));
	}

	/** The gallery shows the article's images from the given index. */
	@Test
	public void galleryShowsTheImagesFromTheGivenIndex() throws Exception {
		RenvoFenMainArticleActivity article = openSecondFutureArticle();
		WebView page = (WebView) article.findViewById(R.id.webview);
		// The -2.jpg link opens the gallery at index 2.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				IMAGES + "100212+ppromo_large/next-generation-full-size-pickups-go-aluminum-2.jpg");

		ShowImages screen = Robolectric.buildActivity(ShowImages.class, shadowOf(article).getNextStartedActivity()).setup().get();
		MyCustomGallery gallery = (MyCustomGallery) screen.findViewById(R.id.examplegallery);
		// Runs the posted selection before it is read.
		idle();
		assertEquals(4, gallery.getAdapter().getCount());
		assertEquals(2, gallery.getSelectedItemPosition());
		// The gallery entry's URL has a different host and path from the link that was tapped.
		assertEquals("http://image.image-site.example/f/future/2012/03/100212/next-generation-full-size-pickups-go-aluminum-2.jpg",
				GlobalVariables.currGallery.get(2).getImageUrl());
		ImageView shown = (ImageView) ((ViewGroup) gallery.getSelectedView()).getChildAt(0);
		// The view shows the loading1 drawable until the image's download ends.
		waitFor("the image", () -> shadowOf(shown.getDrawable()).getCreatedFromResId() != R.drawable.loading1);
	}

	/** Opens the Future list as Home does, taps its second row and shows the article it opens. */
	private static RenvoFenMainArticleActivity openSecondFutureArticle() throws Exception {
		RenvoFenMainArticleActivity article = Robolectric.buildActivity(RenvoFenMainArticleActivity.class, tapSecondFutureRow()).setup().get();
		TextView title = (TextView) article.findViewById(R.id.lblTitle);
		waitFor("the article", () -> title.getText().length() > 0);
		assertEquals("Next-Generation Full-Size Pickups Go Aluminum", title.getText().toString());
		return article;
	}

	/** Opens the Future list as Home does and taps its second row: the article screen's intent. */
	private static Intent tapSecondFutureRow() throws Exception {
		// newProcess does not reset these, and refusedArticleGivesAlert leaves PASSWORD wrong, so
		// all three are set here again.
		GlobalVariables.API_URL = "https://api.content-partner.example:7270/api/content/search";
		GlobalVariables.USER_ID = "YOUR_USER_ID";
		GlobalVariables.PASSWORD = "YOUR_PASSWORD";
		// false, as when the list is opened from Home after start-up.
		GlobalVariables.isAppStartUp = false;
		FutureListActivity list = Robolectric.buildActivity(FutureListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(android.R.id.list);
		waitFor("the list", () -> rows.getAdapter() != null);
		// One more idle so the rows exist before getChildAt(1) is read.
		idle();
		rows.performItemClick(rows.getChildAt(1), 1, 1);

		Intent opened = shadowOf(list).getNextStartedActivity();
		// The header extra names the section the article was opened from.
		assertEquals("Future", opened.getStringExtra("header"));
		return opened;
	}
}
