package com.renvofen.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of the shared ad banner WebView. The base activities point it at the screen that shows
 * the banner, and a tapped ad link opens outside the app through that screen.
 */
public class AdBannerWebViewClient extends WebViewClient {

	/**
	 * setActivity must come before any ad link is tapped; while this is null, a tap throws
	 * NullPointerException.
	 */
	private Activity activity = null;

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The banner itself never navigates; the link goes to whatever app views it.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
		// Returning true tells the WebView the load is handled, so the banner stays on its current
		// page.
		return true;
	}

}
