/*
 * Base activity that attaches one shared ad banner, held in GlobalVariables, to whichever screen
 * is showing. setContentView builds the banner on first use and then hands the layout id to
 * Activity_d. The banner is a WebView with JavaScript on, loading adUrl through a shared
 * AdBannerWebViewClient. onResume later moves the banner out of any previous parent into this
 * screen's lytAdBanner container. Every instance shares the same banner view, so each step
 * detaches it from its old parent first, because an Android view can have only one parent.
 */
package com.renvofen.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.androidquery.util.AQUtility;
import com.cyneno.android.components.menu.Activity_d;
import com.renvofen.R;
import com.renvofen.util.AdBannerWebViewClient;
import com.renvofen.util.GlobalVariables;

public class RenvoFenActivity extends Activity_d {

	/**
	 * Remembers the layout passed to setContentView and stays -1 until that call.
	 */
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

		// The banner is built once per process; later calls reuse it and only re-parent it.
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
			// Points the shared client at this activity even when an earlier screen created the
			// client.
			GlobalVariables.adBannerWebViewClient.setActivity(this);

			GlobalVariables.adBannerWebView
					.setWebViewClient(GlobalVariables.adBannerWebViewClient);
			GlobalVariables.adBannerWebView.loadUrl(GlobalVariables.adUrl);

			/* Slightly wider than the screen */
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					getWindowManager().getDefaultDisplay().getWidth() + 100,
					LayoutParams.WRAP_CONTENT);

			GlobalVariables.adBannerWebView.setLayoutParams(lp);

			GlobalVariables.adBannerWebView
					.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			GlobalVariables.adBannerWebView.setHorizontalScrollBarEnabled(false);
			GlobalVariables.adBannerWebView.setVerticalScrollBarEnabled(false);

		}

		ViewGroup adBannerContainer = (ViewGroup) vi.inflate(
				R.layout.auto_menu_layout_general_d, null)
				.findViewById(R.id.lytAdBanner);

		ViewParent bannerPreviousParent = GlobalVariables.adBannerView
				.getParent();

		if (bannerPreviousParent != null) {
			((ViewGroup) bannerPreviousParent)
					.removeView(GlobalVariables.adBannerView);
		}

		float scale = getResources().getDisplayMetrics().density;

		// Banner height is 50 dp converted to pixels, so density 1.5 gives 75 px; the width is the
		// screen width plus 100 px.
		RelativeLayout.LayoutParams lpBanner = new RelativeLayout.LayoutParams(
				getWindowManager().getDefaultDisplay().getWidth() + 100,
				(int) (50 * scale));

		GlobalVariables.adBannerWebView.setLayoutParams(lpBanner);

		adBannerContainer.addView(GlobalVariables.adBannerView, 0);

		super.setContentView(layoutId);

	}

	private void resetAdBanner() {

		GlobalVariables.adBannerWebViewClient.setActivity(this);

		// The shown layout must contain a view with id lytAdBanner, and the banner is appended as
		// its last child.
		ViewGroup parentLayout = (ViewGroup) findViewById(R.id.lytAdBanner);

		ViewParent bannerPreviousParent = GlobalVariables.adBannerView
				.getParent();

		if (bannerPreviousParent != null) {
			((ViewGroup) bannerPreviousParent)
					.removeView(GlobalVariables.adBannerView);
		}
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

				// The offsets are density-scaled, so at density 2 the view scrolls to (16, 14) px.
				GlobalVariables.adBannerWebView.scrollTo((int) (8 * scale),
						(int) (7 * scale));

				GlobalVariables.adBannerWebView.invalidate();
			}
		});
	}

	@Override
	public boolean isFinishing() {

		// Each call to isFinishing, including calls made by the framework, starts an asynchronous
		// AQuery cache cleanup before it answers.
		AQUtility.cleanCacheAsync(getApplicationContext());

		return super.isFinishing();

	}

}
