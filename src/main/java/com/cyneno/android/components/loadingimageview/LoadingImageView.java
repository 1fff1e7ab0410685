/*
 * An ImageView that shows a spinning placeholder drawable until a real bitmap replaces it.
 * Spinning needs an Activity, given through init (which also starts the spin) or through
 * setActivity. setImageFromUrl shows a cached bitmap at once. Otherwise it starts an AQuery
 * download and spins the placeholder until the callback delivers the bitmap. reset stops the spin
 * and restores the placeholder, and it runs before any loaded bitmap is shown.
 */
package com.cyneno.android.components.loadingimageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.renvofen.R;

public class LoadingImageView extends ImageView {

	private Animation rotateContinuously = null;
	private Activity parentActivity = null;
	/**
	 * Position tag kept for callers; it stays -1 until setIndex is called.
	 */
	private int index = -1;

	private AQuery aq = null;


	public LoadingImageView(Context context) {
		super(context);
		commonSetUp();
	}


	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		commonSetUp();
	}
	public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		commonSetUp();
	}


	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	private void commonSetUp() {
		setImageResource(R.drawable.loading1);
	}

	public void setLoadingImageResource(int id) {
		setImageResource(id);
	}

	public void reset() {
		clearAnimation();
		setImageResource(R.drawable.loading1);
	}

	public void init(Activity activity) {
		parentActivity = activity;
		rotateContinuously = AnimationUtils.loadAnimation(parentActivity, R.anim.rotate_continuously);
		// A linear interpolator keeps the rotation at a constant speed, with no easing at the
		// start or end of each turn.
		rotateContinuously.setInterpolator(new LinearInterpolator());
		startAnimation(rotateContinuously);
	}

	public void startCustomAnimation() {
		// The rotation animation is loaded through the Activity, so without one this call does
		// nothing and the view keeps what it already shows.
		if(parentActivity != null) {
			setImageResource(R.drawable.loading1);
			rotateContinuously = AnimationUtils.loadAnimation(parentActivity, R.anim.rotate_continuously);
			rotateContinuously.setInterpolator(new LinearInterpolator());
			startAnimation(rotateContinuously);
		}
	}

	public void setActivity(Activity activity) {
		parentActivity = activity;
	}

	public void setImageFromUrl(String url) {
		// The AQuery is created on first use and reused for later URLs on this view.
		if(aq == null) {
			aq = new AQuery(this);
		}
		Bitmap bitmap = aq.getCachedImage(url);
		if(bitmap != null) {
			// The spin is stopped first so the found bitmap is not left rotating.
			reset();
			setImageBitmap(bitmap);
		}else{
			aq.image(url, false, true, 0, 0, new BitmapAjaxCallback() {
				@Override
				public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
					((LoadingImageView)iv).reset();
					iv.setImageBitmap(bm);
				}
			});
			// The placeholder spins while the download runs, and the callback's reset stops it.
			startCustomAnimation();
		}
	}
}
