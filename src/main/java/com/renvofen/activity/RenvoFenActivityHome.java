/*
 * Home-screen base activity built on plain Activity that shares the same GlobalVariables banner as
 * the other base activities. setContentView creates the banner on first use and inflates the
 * caller's layout itself. It inserts the banner as the first child of that layout's lytAdBanner
 * and only then shows the layout, so the screen appears with the banner already in place. onResume
 * moves the banner again into the current lytAdBanner, which matters when another screen has taken
 * it in the meantime.
 */
package com.renvofen.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.androidquery.util.AQUtility;
import com.renvofen.R;
import com.renvofen.util.AdBannerWebViewClient;
import com.renvofen.util.GlobalVariables;

public class RenvoFenActivityHome extends Activity {

	private int layoutId = -1;

	/**
	 * Sets the content view for truck trend activity. This will set ad banner
	 * by default.
	 */
	@Override
	public void setContentView(int layoutResID) {
		layoutId = layoutResID;

		LayoutInflater vi = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (GlobalVariables.adBannerView == null) {
			GlobalVariables.adBannerView = (ViewGroup) vi.inflate(
					R.layout.add_banner, null);

			GlobalVariables.adBannerWebView = (WebView) GlobalVariables.adBannerView
					.getChildAt(0);
			GlobalVariables.adBannerWebView.getSettings()
					.setJavaScriptEnabled(true);
			if (GlobalVariables.adBannerWebViewClient == null) {
				GlobalVariables.adBannerWebViewClient = new AdBannerWebViewClient();
			}
			GlobalVariables.adBannerWebViewClient.setActivity(this);

			GlobalVariables.adBannerWebView
					.setWebViewClient(GlobalVariables.adBannerWebViewClient);
			GlobalVariables.adBannerWebView.loadUrl(GlobalVariables.adUrl);

			/* Slightly wider than the screen */
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					getWindowManager().getDefaultDisplay().getWidth() + 100,
					LayoutParams.WRAP_CONTENT);

			GlobalVariables.adBannerWebView.setLayoutParams(lp);

			// Records the height that was just set, which is LayoutParams.WRAP_CONTENT rather than
			// a pixel size, because layout has not run yet.
			GlobalVariables.BANNER_INITIAL_HEIGHT = GlobalVariables.adBannerWebView
					.getLayoutParams().height;

			GlobalVariables.adBannerWebView
					.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			GlobalVariables.adBannerWebView.setHorizontalScrollBarEnabled(false);
			GlobalVariables.adBannerWebView.setVerticalScrollBarEnabled(false);

		}

		// The layout resource must contain a view with id lytAdBanner, or adding the banner fails
		// on a null container.
		ViewGroup parentLayout = (ViewGroup) vi.inflate(layoutId, null);

		ViewGroup adBannerContainer = (ViewGroup) parentLayout
				.findViewById(R.id.lytAdBanner);

		ViewParent bannerPreviousParent = GlobalVariables.adBannerView
				.getParent();

		// Detaching first avoids the exception addView throws for a child that already has a
		// parent.
		if (bannerPreviousParent != null) {
			((ViewGroup) bannerPreviousParent)
					.removeView(GlobalVariables.adBannerView);
		}

		adBannerContainer.addView(GlobalVariables.adBannerView, 0);

		super.setContentView(parentLayout);

	}

	private void resetAdBanner() {

		GlobalVariables.adBannerWebViewClient.setActivity(this);

		ViewGroup parentLayout = (ViewGroup) findViewById(R.id.lytAdBanner);

		ViewParent bannerPreviousParent = GlobalVariables.adBannerView
				.getParent();

		if (bannerPreviousParent != null) {
			((ViewGroup) bannerPreviousParent)
					.removeView(GlobalVariables.adBannerView);
		}
		// Here the banner is appended at the end, unlike the index 0 used in setContentView.
		parentLayout.addView(GlobalVariables.adBannerView);
	}

	@Override
	protected void onResume() {

		resetAdBanner();

		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	protected void adjustScroll() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				float scale = getResources().getDisplayMetrics().density;

				// Uses the same density-scaled offset as the other base activities, which is (8,
				// 7) px at density 1.
				GlobalVariables.adBannerWebView.scrollTo((int) (8 * scale),
						(int) (7 * scale));

				GlobalVariables.adBannerWebView.invalidate();
			}
		});
	}

	@Override
	public boolean isFinishing() {

		AQUtility.cleanCacheAsync(getApplicationContext());

		return super.isFinishing();

	}

}
