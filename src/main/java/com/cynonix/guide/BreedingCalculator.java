/*
 * Screen that lets the user pick two monsters and see what they can breed. onCreate loads the
 * layout, keeps the ad banner hidden until an ad arrives, and wires the Choose button to
 * showDialog. The dialog fills two spinners with monster names from the database, and its OK
 * button calls breed. breed loads both selected Monsters and hands them to a new BreedingCalc,
 * which fills this activity's list and header views with the result.
 */
package com.cynonix.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class BreedingCalculator extends Activity {

	private BreedingCalc breedingCalc;
	private Button choose;
	private TextView action;
	private RadioButton radio;
	private Spinner spinnerDragon1;
	private Spinner spinnerDragon2;
	private ArrayList<Monster> resultedDragons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.breeding_calculator);
		
		final AdView adView = (AdView) this.findViewById(R.id.adView);
		AdListener aListener = new AdListener() {
			
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		};
		
		adView.setAdListener(aListener);
		
		// The banner stays GONE until onAdLoaded makes it visible, so no blank ad space shows
		// while the request is pending.
		adView.setVisibility(View.GONE);
		
		AdRequest adRequest = new AdRequest.Builder()
        .build();
		adView.loadAd(adRequest);
		
		choose = (Button) findViewById(R.id.buttonChoose);
		choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
	}

	private void setBreed (){
		action.setText(getString(R.string.BreedTwoMonsters));
		spinnerDragon2.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the second spinner so only one monster is chosen.
	 */
	private void setObtain (){
		action.setText(getString(R.string.ObtainMonster));
		spinnerDragon2.setVisibility(View.GONE);
	}

	private void showDialog (){

		LayoutInflater inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.breeding_calculator_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.BreedingCalculator));
		layout.setBackgroundColor(Color.WHITE);
		builder.setView(layout);
		builder.setPositiveButton(getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				breed();

			}
		});
		builder.setNegativeButton(getResources().getString(R.string.Cancel), null);
		// The views are looked up before show() and stored in fields that setBreed and breed read
		// later; each time the dialog opens, these references are replaced.
		final AlertDialog dialog = builder.create();
		action = (TextView) layout.findViewById(R.id.TextViewAction);
		spinnerDragon1 = (Spinner) layout.findViewById(R.id.SpinnerDragon1);
		loadSpinner(spinnerDragon1);
		spinnerDragon2 = (Spinner) layout.findViewById(R.id.SpinnerDragon2);
		loadSpinner(spinnerDragon2);
		// The dialog always opens in two-monster mode, with the second spinner visible.
		setBreed();

		dialog.show();	

	}

	private void loadSpinner(Spinner sp) {
		DataBaseHelper dbHelper = new DataBaseHelper (this);
		sp.setAdapter(dbHelper.monsterNameAdapter(dbHelper.getWritableDatabase()));
	}

	/**
	 * Each spinner's selected item is turned into a name with toString and looked up in the
	 * database. A new BreedingCalc replaces the earlier one on every OK.
	 */
	private void breed (){
		DataBaseHelper dbHelper = new DataBaseHelper (this);
		Monster dragon1 =dbHelper.getMonsterByName(spinnerDragon1.getSelectedItem().toString(), dbHelper.getWritableDatabase());
		Monster dragon2 = dbHelper.getMonsterByName(spinnerDragon2.getSelectedItem().toString(), dbHelper.getWritableDatabase());
		breedingCalc = new BreedingCalc (this, dragon1, dragon2);
		breedingCalc.beginProcess();

	}
}
