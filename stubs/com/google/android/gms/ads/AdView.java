/*
 * Stand-in for the ad service's banner view, which cannot be had here. It is a plain empty View
 * that layouts can inflate; it never requests or shows an ad and never calls its listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here, unlike the real AdView, which is a ViewGroup that holds the ad's own views.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The listener is not kept: no ad ever loads to call it. */
	public void setAdListener(AdListener adListener) {
	}

	/** No ad service is reached, so no ad is loaded and onAdLoaded is never called. */
	public void loadAd(AdRequest adRequest) {
	}
}
