/*
 * Start screen: loads the ad banner, hidden until it loads, and sends two buttons to the monster
 * list and the breeding calculator. Both share one click listener; each button's tag holds the
 * target Activity class, which changeActivity casts and launches with an explicit Intent.
 */
package com.cynonix.guide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainMenu extends Activity {
	
	public static ProgressDialog dialog;
	
	Button seeDragons;
	Button breedingCalc;
	
	View.OnClickListener click;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		
		final AdView adView = (AdView) this.findViewById(R.id.adView);
		AdListener aListener = new AdListener() {
			
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		};
		
		adView.setAdListener(aListener);
		
		adView.setVisibility(View.GONE);
		
		AdRequest adRequest = new AdRequest.Builder()
        .build();
		adView.loadAd(adRequest);

		click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The destination comes from the tag set below, which changeActivity casts to
				// Class.
				changeActivity (v.getTag());
			}
		};
		
		seeDragons = (Button) findViewById(R.id.buttonEggs);
		seeDragons.setTag(MonsterList.class);
		seeDragons.setOnClickListener(click);		

		breedingCalc = (Button) findViewById(R.id.buttonBreedingCalculator);
		breedingCalc.setTag(BreedingCalculator.class);
		breedingCalc.setOnClickListener(click);
	}

	private void changeActivity(Object destinyClass) {
		Intent intent = new Intent(this, (Class<?>) destinyClass);
		startActivity(intent);
	}
}
