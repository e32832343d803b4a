/*
 * Stand-in for the ad service's listener: the callback the app overrides. The stand-in AdView
 * never calls it, since it loads no ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
