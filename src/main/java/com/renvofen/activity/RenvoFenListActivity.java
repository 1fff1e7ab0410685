/*
 * List-screen base activity on ListActivity_d that shares the single GlobalVariables ad banner.
 * setContentView creates the banner only when none exists yet, then passes the layout id straight
 * to the superclass without inserting the banner. The banner reaches the screen in onResume, which
 * moves it into this screen's lytAdBanner. A private helper can also make the banner visible and
 * play a slide animation on the UI thread.
 */
package com.renvofen.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.androidquery.util.AQUtility;
import com.cyneno.android.components.menu.ListActivity_d;
import com.renvofen.R;
import com.renvofen.util.AdBannerWebViewClient;
import com.renvofen.util.GlobalVariables;

public class RenvoFenListActivity extends ListActivity_d {

	/**
	 * Sets the content view for truck trend activity. This will set ad banner
	 * by default.
	 */
	@Override
	public void setContentView(int layoutResID) {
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

			GlobalVariables.adBannerWebView
					.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

			GlobalVariables.adBannerWebView.setHorizontalScrollBarEnabled(false);
			GlobalVariables.adBannerWebView.setVerticalScrollBarEnabled(false);
		}

		// No container is filled here, so the banner stays where it was until onResume runs.
		super.setContentView(layoutResID);
	}

	private void resetAdBanner() {

		GlobalVariables.adBannerWebViewClient.setActivity(this);

		// The banner goes into the container that this activity shows.
		ViewGroup parentLayout = (ViewGroup) findViewById(R.id.lytAdBanner);

		ViewParent bannerPreviousParent = GlobalVariables.adBannerView
				.getParent();

		// A banner still attached to the previous screen is removed first, since a view can have
		// only one parent.
		if (bannerPreviousParent != null) {
			((ViewGroup) bannerPreviousParent)
					.removeView(GlobalVariables.adBannerView);
		}
		parentLayout.addView(GlobalVariables.adBannerView);
	}

	@Override
	protected void onResume() {

		// Re-parenting happens on every resume, so returning from another screen brings the banner
		// back here.
		resetAdBanner();

		super.onResume();
	}

	private void showBannerAnimation() {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The visibility change and animation are skipped once the activity is finishing;
				// this check also starts the cache cleanup done in isFinishing.
				if (isFinishing() == false) {
					GlobalVariables.adBannerView.setVisibility(View.VISIBLE);

					Animation mAnim = AnimationUtils.loadAnimation(
							RenvoFenListActivity.this,
							R.anim.translate_add_banner_new);

					// The linear interpolator overrides the one in the animation resource, giving
					// a constant speed.
					mAnim.setInterpolator(new LinearInterpolator());

					GlobalVariables.adBannerView.startAnimation(mAnim);
				}

			}
		});
	}

	@Override
	public boolean isFinishing() {

		AQUtility.cleanCacheAsync(getApplicationContext());

		return super.isFinishing();

	}
}
