/*
 * Activity that lists monsters, lets the user mark each one as owned, and filters and orders the
 * list through a generated SQL query. DataBaseHelper holds a monster list that this code indexes
 * with the same numbers as the ListView rows. Clicking a row stores that index in selectedDragon,
 * which the detail dialog, the got/lost buttons and the image loader all read. The sort dialog
 * keeps its checkboxes and spinners in fields, and its OK button builds a SELECT statement from
 * them and asks the helper to reload the list. A banner ad stays hidden until it has loaded.
 */
package com.cynonix.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MonsterList extends Activity{
	private DataBaseHelper dbHelper;
	private Button sort, meanings, gotIt, lostIt;
	private ListView list;
	private CheckBox lvlAsc, lvlDesc, incAsc, incDesc;
	private Spinner color1, color2;
	private LinearLayout layout;
	private MonsterListAdapter adapter;
	/**
	 * Index into dbHelper.list of the monster whose dialog was opened last. dragonMenu sets it,
	 * and updateStatus and loadImage read it.
	 */
	private int selectedDragon;
	/**
	 * Same values as the row colours in MonsterBreedListAdapter, so a row recoloured here matches
	 * a row drawn by an adapter.
	 */
	private int haveItColor=0xAA333333;
	private int[] bGColors= {0xAAD4EC53, 0xAAFF7B5A};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dragon_list);
		this.dbHelper=new DataBaseHelper(this);
		final AdView adView = (AdView)this.findViewById(R.id.adView);
        AdListener listener = new AdListener () {
          @Override
          public void onAdLoaded() {
        	  adView.setVisibility(View.VISIBLE);
        	  super.onAdLoaded();
          }
        };
        adView.setAdListener(listener);
		// Stays hidden until the listener above reports a loaded ad, so an empty banner takes no
		// space.
		adView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		
		sort=(Button) findViewById(R.id.buttonSort);
		sort.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showSortDialog();
					
				}
			});
		
		meanings=(Button) findViewById(R.id.buttonMeanings);
		meanings.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showMeaningsDialog();
			
		}
		});
		
		list=(ListView) findViewById(R.id.listViewDragons);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dragonMenu((Monster) parent.getItemAtPosition(position));
			}
		});
		// Posted so that loading runs from the UI thread's queue after onCreate returns, not
		// during creation.
		list.post(new Runnable(){
           @Override
            public void run(){
				loadDragons();
			}
		});
	}
	/**
	 * Opens the detail dialog for the clicked monster, with its dragon and egg images and the
	 * got/lost buttons. The buttons start enabled to match the stored owned flag, so only the
	 * action that changes the current state can be pressed.
	 */
	private void dragonMenu(Monster dragon){
		System.out.println("DRAGON" + dragon.getEggName());
		// indexOf relies on Monster equality to find the clicked object in the helper's list. The
		// index is kept for the button handlers, which run later.
		selectedDragon=dbHelper.list.indexOf(dragon);
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.list_dialog, null);
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(dragon.getEggName());
	    layout.setBackgroundColor(Color.WHITE);
	    builder.setView(layout);
	    builder.setPositiveButton(getResources().getString(R.string.OK),null);
	    
	    AlertDialog dialog = builder.create();
	    dialog.show();
	    
	    ImageView dragon1= (ImageView) layout.findViewById(R.id.imageViewDragon);
	    ImageView egg= (ImageView) layout.findViewById(R.id.imageViewEgg);
	    // gotIt and lostIt are fields so that updateStatus can toggle them after the dialog is
	    // already shown.
	    gotIt=(Button) layout.findViewById(R.id.ButtonGotIt);
	    gotIt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateStatus(true);
			} 
		});
	    
	    lostIt=(Button) layout.findViewById(R.id.buttonLostIt);
	    lostIt.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			updateStatus(false);
			
		}
		});
	    
	    if(dbHelper.list.get(selectedDragon).getHaveIt()==1){
	    	gotIt.setEnabled(false);
	    	lostIt.setEnabled(true);
	    }
	    else{
	    	gotIt.setEnabled(true);
	    	lostIt.setEnabled(false);
	    }
	    
	    loadImage(false,dragon1, selectedDragon);
	    loadImage(true, egg, selectedDragon);
	    
	}
	
	/**
	 * Writes the new status through the helper, then mirrors it in the in-memory Monster and on
	 * screen, so the list does not need to be reloaded.
	 */
	private void updateStatus(boolean haveIt){
		dbHelper.updateMonsterStatus(dbHelper.getWritableDatabase(), dbHelper.list.get(selectedDragon).getEggName(), haveIt);
		if(haveIt){
			gotIt.setEnabled(false);
	    	lostIt.setEnabled(true);
	    	dbHelper.list.get(selectedDragon).setHaveIt(1);
	    	
	    	 // getChildAt takes an index among the visible children, so the position is shifted by
	    	 // the first visible position: with selectedDragon 12 and first visible 10, child 2 is
	    	 // recoloured. This requires the row to still be on screen.
	    	 list.getChildAt(selectedDragon-list.getFirstVisiblePosition()).setBackgroundColor(haveItColor);
		}else{
			gotIt.setEnabled(true);
	    	lostIt.setEnabled(false);
	    	dbHelper.list.get(selectedDragon).setHaveIt(0);
	    	
	    	// Recomputes the alternating colour from the index: 7 % 2 = 1 gives the second colour.
	    	int colorPos=selectedDragon%bGColors.length;
	   		list.getChildAt(selectedDragon-list.getFirstVisiblePosition()).setBackgroundColor(bGColors[colorPos]);
		}
	}
	
	/**
	 * Opens the egg or dragon asset path stored on the monster, decodes it and closes the stream.
	 * It then shows a square scaled to 15% of the screen height (1920 px gives 288 px), and the
	 * ImageView is also capped at half the height. An asset that cannot be read shows the error
	 * toast and leaves the image unchanged.
	 */
	private void loadImage(boolean egg, ImageView image, int position){
		
	      try {
	    	  InputStream ims;
	    	  if(egg){
	    		    ims = getAssets().open(dbHelper.list.get(position).getEggImage());
	    	  }
	    	  else{
	    		    ims = getAssets().open(dbHelper.list.get(position).getDragonImage());
	    	  }
	    		 Drawable d = Drawable.createFromStream(ims, null);
	    		 ims.close();
		         DisplayMetrics displaymetrics = new DisplayMetrics();
		         getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		         int height = displaymetrics.heightPixels;
		         image.setMaxHeight((int) (height*0.5));
		         image.setMaxWidth((int) (height*0.5));

		         Bitmap bitmap =((BitmapDrawable)d).getBitmap();
		      	 Drawable dr = new BitmapDrawable (getResources(),Bitmap.createScaledBitmap(bitmap,(int) (height*0.15) ,(int) (height*0.15), true));
		      	 image.setImageDrawable(dr);
	          
	       } catch (IOException ex) {
	    	   Toast.makeText(this, getString(R.string.Error), Toast.LENGTH_SHORT).show();	
	            ex.printStackTrace();
	       }
	}
	
	private void loadDragons(){
		dbHelper.loadMonster(this,list);
	}
	
	/**
	 * Inflates a fresh sort layout each time and reassigns the checkbox and spinner fields, so
	 * getSortStatement always reads the controls of the dialog shown most recently.
	 */
	private void showSortDialog () {
		layout = (LinearLayout) ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sort_dialog, null);
		 
		lvlAsc= (CheckBox) layout.findViewById(R.id.CheckBoxLvlAsc);
       // Each listener uses a checkbox that is assigned a few lines later. This works because the
       // callbacks run only on user taps, after all four fields are set. Checking one direction
       // clears the opposite one for the same key, so at most one of ascending and descending is
       // checked per key.
       lvlAsc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
   		
   		@Override
   		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
   			if(isChecked){
   				lvlDesc.setChecked(false);
   			}
   		}
   	});
       
       incAsc= (CheckBox) layout.findViewById(R.id.CheckBoxIncubAsc);
       incAsc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
  		
  		@Override
  		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  			if(isChecked){
  				incDesc.setChecked(false);
  			}
  		}
    });
       
       lvlDesc= (CheckBox) layout.findViewById(R.id.CheckBoxLvlDesc);
       lvlDesc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
   		
   		@Override
   		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
   			if(isChecked) {
   				lvlAsc.setChecked(false);
   			}
   		}
   	});
       
       incDesc= (CheckBox) layout.findViewById(R.id.CheckBoxIncubDesc);
       incDesc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
  		
  		@Override
  		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
  			if(isChecked) {
  				incAsc.setChecked(false);
  			}
  		}
    });
       
       // Each spinner gets its own adapter over the helper's colour list.
       color1= (Spinner) layout.findViewById(R.id.SpinnerColor1);
       color1.setAdapter(getColorAdapter());
       
       color2= (Spinner) layout.findViewById(R.id.SpinnerColor2);
       color2.setAdapter(getColorAdapter());
	    
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(getResources().getString(R.string.Sort));
	    layout.setBackgroundColor(Color.WHITE);
	    builder.setView(layout);
	    // Only OK rebuilds the list. Cancel just closes the dialog and keeps the current order and
	    // filter.
	    builder.setPositiveButton(getResources().getString(R.string.OK),new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sort();
				}
		});
	    builder.setNegativeButton(getResources().getString(R.string.Cancel),null);
	    AlertDialog dialog = builder.create();
	    dialog.show();
	}
	
	/**
	 * Builds an adapter with an empty list only to reach its loadColorImage helper. It uses that
	 * helper to fill the legend dialog's twelve colour icons by their localized names.
	 */
	private void showMeaningsDialog(){
		MonsterListAdapter adapter = new MonsterListAdapter(this,new ArrayList<Monster>());
		RelativeLayout layout = (RelativeLayout) ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.meanings, null);
		    
		ImageView aux =(ImageView) layout.findViewById(R.id.ImageViewFire);
	    adapter.loadColorImage(aux, getResources().getString(R.string.Fire));
	    
	    ImageView aux1 =(ImageView) layout.findViewById(R.id.ImageViewEarth);
	    adapter.loadColorImage(aux1, getResources().getString(R.string.Earth));
	    
	    ImageView aux2 =(ImageView) layout.findViewById(R.id.ImageViewPlant);
	    adapter.loadColorImage(aux2, getResources().getString(R.string.Plant));
	    
	    ImageView aux3 =(ImageView) layout.findViewById(R.id.ImageViewIce);
	    adapter.loadColorImage(aux3, getResources().getString(R.string.Ice));
	    
	    ImageView aux4 =(ImageView) layout.findViewById(R.id.ImageViewElectric);
	    adapter.loadColorImage(aux4, getResources().getString(R.string.Electric));
	    
	    ImageView aux5 =(ImageView) layout.findViewById(R.id.ImageViewWater);
	    adapter.loadColorImage(aux5, getResources().getString(R.string.Water));
	    
	    ImageView aux6 =(ImageView) layout.findViewById(R.id.ImageViewAir);
	    adapter.loadColorImage(aux6, getResources().getString(R.string.Air));
	    
	    ImageView aux7 =(ImageView) layout.findViewById(R.id.ImageViewShadow);
	    adapter.loadColorImage(aux7, getResources().getString(R.string.Shadow));
	    
	    ImageView aux8 =(ImageView) layout.findViewById(R.id.ImageViewLight);
	    adapter.loadColorImage(aux8, getResources().getString(R.string.Light));
	    
	    ImageView aux9 =(ImageView) layout.findViewById(R.id.ImageViewSocial);
	    adapter.loadColorImage(aux9, getResources().getString(R.string.Social));
	    
	    ImageView aux10 =(ImageView) layout.findViewById(R.id.ImageViewSpecial);
	    adapter.loadColorImage(aux10, getResources().getString(R.string.Special));
	    
	    ImageView aux11 =(ImageView) layout.findViewById(R.id.ImageViewNoColor);
	    adapter.loadColorImage(aux11, getResources().getString(R.string.NoColor));

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(getResources().getString(R.string.Meanings));
	    layout.setBackgroundColor(Color.WHITE);
	    builder.setView(layout);
	    AlertDialog dialog = builder.create();
	    dialog.show();
	}
	
	/**
	 * Builds the query from the sort dialog's controls and passes it, with the ListView, to the
	 * helper for reloading. It must run only after showSortDialog has set those fields.
	 */
	private void sort(){
		String statement=getSortStatement();
		dbHelper.loadMonsters(this,list,statement);
		
	}
	
	/**
	 * Creates a separate DataBaseHelper on each call to read the colour names for one spinner.
	 */
	private ArrayAdapter<String> getColorAdapter(){
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		ArrayAdapter<String> colors = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				dbHelper.getColors());
		return colors;
	}

	/**
	 * A colour spinner left at the localized not-selected entry adds no filter. A chosen colour
	 * matches when it appears in either colour column.
	 */
	private String getSortStatement() {
		boolean lvlAs= lvlAsc.isChecked();
		boolean lvlDes= lvlDesc.isChecked();
		boolean incubAs= incAsc.isChecked();
		boolean incubDes= incDesc.isChecked();
		boolean hasWHERE=false;
		String color1S, color2S, statement;
		color1S= color1.getSelectedItem().toString();
		color2S= color2.getSelectedItem().toString();
		statement= "SELECT * FROM eggs";
		if(!color1S.equals(getResources().getString(R.string.NotSelected))){
			statement= statement + " WHERE "+"(color1 = '" + color1S + "' OR color2 = '"+ color1S + "') ";
			hasWHERE=true;
		}
		// A second colour is joined with AND, so both colours must be present among a monster's
		// two columns. Choosing the same colour twice filters the same as choosing it once.
		if(!color2S.equals(getResources().getString(R.string.NotSelected))){
			if(!hasWHERE){
				statement = statement + " WHERE "+"(color1 = '" + color2S + "' OR color2 = '"+ color2S + "') ";
			}else{
				statement=statement + " AND "+"(color1 = '" + color2S + "' OR color2 = '"+ color2S + "') ";
			}
		}
		// Level order is the primary key. For example, Fire with no second colour, level ascending
		// and incubation descending gives SELECT * FROM eggs WHERE (color1 = 'Fire' OR color2 =
		// 'Fire')  ORDER BY lvlavailable ASC , incubtime DESC.
		if(lvlAs){
			statement= statement + " ORDER BY lvlavailable ASC";
		}else if(lvlDes){
				statement= statement + " ORDER BY lvlavailable DESC";
		}
		// Incubation time is a secondary sort key when a level order is already set
		if(incubAs){
				if(lvlAs || lvlDes){
				statement= statement + " , incubtime ASC";
				}else{
					statement= statement + " ORDER BY incubtime ASC";
				}
		}
		else if(incubDes){
				if(lvlAs || lvlDes){
				statement= statement + " , incubtime DESC";
				}else{
					statement= statement + " ORDER BY incubtime DESC";	
				}
		}
		
		System.out.println(statement);
		return statement;
	}
	
	
}
