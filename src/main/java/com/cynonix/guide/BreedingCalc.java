/*
 * Computes the possible offspring of two monsters and shows them in the hosting activity's list.
 * beginProcess shows a progress dialog and starts a worker thread that runs process and then
 * buildBreedList. That thread posts one message code to a Handler created on the calling thread.
 * The handler dismisses the dialog and then either toasts the reason a forbidden pair can't breed
 * or fills the list from definitiveOffspring. Tapping a row opens dragonMenu, whose buttons call
 * updateStatus to store the owned flag and recolor that row; offspring and selectedDragon carry
 * the state between these steps.
 */
package com.cynonix.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BreedingCalc {
	
	Activity activity;
	
	/* TOOLS */
	ProgressDialog dialog;
	private DataBaseHelper dbHelper;
	private Handler handler;
	
	/* PARENTS */
	private Monster dragon1;
	private Monster dragon2;
	
	HashMap<String, Integer> colorCountRequirements;
	HashMap<String, String[]> complexColorComponents;
	HashMap<String, String> complexColorTypes;
	String[] sortedColors;
	
	private ArrayList<Monster> offspring;
	
	private ArrayList<String> definitiveOffspring;
	
	/*	CALCULATOR VIEW */
	private View gotIt;
	private Button lostIt;
	
	/*	TO UPDATE */
	private ListView list;
	private int selectedDragon;
	
	/* SOME CONSTANTS */
	public static final int BREED_OK = 0;
	public static final int BREED_FIRE_ICE = 11;
	public static final int BREED_SHADOW_LIGHT = 12;
	public static final int BREED_EARTH_AIR = 13;
	public static final int BREED_FIRE_WATER = 14;
	public static final int BREED_ELECTRIC_WATER = 15;
	public static final int BREED_SAME_MONSTER = 16;
	
	private int haveItColor = 0xAA333333;
	private int bGColors [] = {0xAAD4EC53, 0xAAFF7B5A};

	private String noColor;
	
	
	/**
	 * Replaces the process-wide default locale with English, keeps both parents, and caches the
	 * localized NoColor string that getColors compares color2 against.
	 */
	public BreedingCalc (Activity activity_, Monster _dragon1, Monster _dragon2) {
		activity = activity_;
		Locale locale = new Locale("en");
		Locale.setDefault(locale);
		dragon1 = _dragon1;
		dragon2 = _dragon2;
		noColor = activity.getResources().getString(R.string.NoColor);
	}
	
	

	/**
	 * Must run on a thread with a Looper, here the UI thread: the no-argument Handler binds to the
	 * current thread's Looper, and handleMessage touches views and toasts.
	 */
	public void beginProcess (){
		
		dialog = ProgressDialog.show(activity, "", 
                activity.getResources().getString(R.string.Loading));
		
		Thread t = new Thread(new Runnable() {		
			@Override
			public void run() {
				process();				
			}
		});
		
		// The handler is assigned before t.start() below; the worker sends through this field, so
		// starting the thread first could let it read a null handler.
		handler = new Handler () {
			@Override
			public void handleMessage (Message msg) {
				dismissDialog();
				switch(msg.what){
				case BREED_FIRE_ICE:
					Toast.makeText(activity, 
							activity.getResources().getString(R.string.BreedFireIce), 
							Toast.LENGTH_LONG).show();
					break;
				case BREED_SHADOW_LIGHT:
					Toast.makeText(activity, 
							activity.getResources().getString(R.string.BreedShadowLight), 
							Toast.LENGTH_LONG).show();
					break;
				case BREED_EARTH_AIR:
					Toast.makeText(activity, 
							activity.getResources().getString(R.string.BreedEarthAir), 
							Toast.LENGTH_LONG).show();
					break;
				case BREED_FIRE_WATER:
					Toast.makeText(activity, 
							activity.getResources().getString(R.string.BreedFireWater), 
							Toast.LENGTH_LONG).show();
					break;
				case BREED_ELECTRIC_WATER:
					Toast.makeText(activity, 
							activity.getResources().getString(R.string.BreedElectricWater), 
							Toast.LENGTH_LONG).show();
					break;
				case BREED_SAME_MONSTER:
					Toast.makeText(activity, 
							activity.getResources().getString(R.string.BreedSameMonster), 
							Toast.LENGTH_LONG).show();
					break;
				// Any code other than the refusal constants, in practice BREED_OK (0), renders the
				// computed list.
				default:
					populateList(definitiveOffspring);
					break;
				}
			}

		};
		
		t.start();
	}
	
	private void dismissDialog (){
		// Any exception from dismiss is ignored, so a dialog whose window is already gone does not
		// stop the result from being handled.
		try {
			dialog.dismiss();
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Runs on the worker thread, so the database helper built here and the monster query in
	 * getMatchingColorsMonsters stay off the UI thread.
	 */
	private void process(){
		dbHelper = new DataBaseHelper(activity);
		buildBreedList(dragon1, dragon2);
	}

	/**
	 * Tests the pair against fixed rules in order, comparing egg names case-sensitively; the first
	 * rule that matches sends its refusal code and nothing else happens. Identical names are
	 * checked first, so Fire with Fire gives BREED_SAME_MONSTER. Each element rule accepts either
	 * parent order. Only when no rule matches is the list built and filtered, and
	 * definitiveOffspring is written before BREED_OK is sent, so the handler reads it after it is
	 * set.
	 */
	private void buildBreedList (Monster dragon1, Monster dragon2){

		if (dragon1.getEggName().equals(dragon2.getEggName())){  
			handler.sendEmptyMessage(BREED_SAME_MONSTER);
		} else if (
				(dragon1.getEggName().equals("Fire") && dragon2.getEggName().equals("Ice"))
				|| (dragon1.getEggName().equals("Ice") && dragon2.getEggName().equals("Fire"))
				){

			handler.sendEmptyMessage(BREED_FIRE_ICE);

		} else if (
				(dragon1.getEggName().equals("Shadow") && dragon2.getEggName().equals("Light"))
				|| (dragon1.getEggName().equals("Light") && dragon2.getEggName().equals("Shadow"))
				){

			handler.sendEmptyMessage(BREED_SHADOW_LIGHT);

		}	else if (
				(dragon1.getEggName().equals("Earth") && dragon2.getEggName().equals("Air"))
				|| (dragon1.getEggName().equals("Air") && dragon2.getEggName().equals("Earth"))
				){

			handler.sendEmptyMessage(BREED_EARTH_AIR);

		}	else if (
				(dragon1.getEggName().equals("Fire") && dragon2.getEggName().equals("Water"))
				|| (dragon1.getEggName().equals("Water") && dragon2.getEggName().equals("Fire"))
				){

			handler.sendEmptyMessage(BREED_FIRE_WATER);

		}	else if (
				(dragon1.getEggName().equals("Electric") && dragon2.getEggName().equals("Water"))
				|| (dragon1.getEggName().equals("Water") && dragon2.getEggName().equals("Electric"))
				){

			handler.sendEmptyMessage(BREED_ELECTRIC_WATER);

		} else {
			ArrayList<String> psOffspring =	getMatchingColorsMonsters(dragon1, dragon2);

			removeCraftedGoalExpired(psOffspring);

			definitiveOffspring = psOffspring;

			handler.sendEmptyMessage(BREED_OK);
		}

	}

	/**
	 * Gathers offspring names in three stages: every database monster whose two colors take one
	 * from each parent, then each parent whose name is a base type, then the include names.
	 * Example: parent colors [A, B] and [C, D]; a candidate [B, C] matches the first test, [D, A]
	 * the second, [A, B] neither. Colors come from getColors, so index 1 always exists.
	 */
	private ArrayList<String> getMatchingColorsMonsters (Monster dragon1, Monster dragon2){
		// matches() needs the whole name to equal one alternative, so "Elder Earth" is not taken
		// as Earth.
		String maintypeMonsters = "(Fire|Plant|Earth|Ice|Electric|Water|Air|Light|Shadow)";
		String [] include = {
				"Air", "Shadow", "Light", "Enigma", "Legendary", "Elder", "Elder Earth", "Elder Plant" };
		ArrayList<Monster> monsters = dbHelper.getMonsters();
		ArrayList<String> colors1 = getColors(dragon1);
		ArrayList<String> colors2 = getColors(dragon2);
		ArrayList<String> list = new ArrayList<String>();
		
		String color11 = colors1.get(0);
		String color12 = colors1.get(1);
		String color21 = colors2.get(0);
		String color22 = colors2.get(1);
		
		for (Monster monster : monsters){
			ArrayList<String> monColors = getColors(monster);

			// A candidate qualifies when its first color comes from parent 1 and its second from
			// parent 2, or in the mirrored order. It is added once even if both orders match.
			if ((monColors.get(0).equals(color11) || monColors.get(0).equals(color12)) && (monColors.get(1).equals(color21) || monColors.get(1).equals(color22))) {
				list.add(monster.getEggName());
			}
			else if ((monColors.get(0).equals(color21) || monColors.get(0).equals(color22)) && (monColors.get(1).equals(color11) || monColors.get(1).equals(color12))){
				list.add(monster.getEggName());
			}
			
		}
		System.out.println("STEP1");
		for (String m : list) {
			System.out.println(m);
		}
		// A base-type parent is listed as its own possible offspring, once; the contains check
		// stops a duplicate of a name already found.
		if (dragon1.getEggName().matches(maintypeMonsters) && !list.contains(dragon1.getEggName())){
			list.add(dragon1.getEggName());
		} 
		
		System.out.println("STEP2");
		for (String m : list) {
			System.out.println(m);
		}
		if (dragon2.getEggName().matches(maintypeMonsters) && !list.contains(dragon2.getEggName())){
			list.add(dragon2.getEggName());
		}
		
		System.out.println("STEP3");
		for (String m : list) {
			System.out.println(m);
		}
		//CONSTANT MONSTERS
		System.out.println("1-1: " + colors1.get(0));
		System.out.println("1-2: " + colors1.get(1));
		System.out.println("2-1: " + colors2.get(0));
		System.out.println("2-2: " + colors2.get(1));
		// Empty branch: when either parent has a single color (both entries equal), none of the
		// include names are added.
		if (colors1.get(0).equals(colors1.get(1)) || colors2.get(0).equals(colors2.get(1))) {
			
		} else {
			for (String monster : include){
				if (!list.contains(monster)){
					list.add(monster);
				}
			}
		}

		System.out.println("STEP4");
		for (String m : list) {
			System.out.println(m);
		}
		return list;

	}

	/**
	 * Runs on the handler's thread. An empty result leaves the screen unchanged. Otherwise each
	 * name is looked up in order, so offspring positions match list rows, and the header shows
	 * "Parent1 - Parent2".
	 */
	private void populateList(ArrayList<String> result) {
		if (result.size() > 0){
			offspring = new ArrayList<Monster>();
			DataBaseHelper dbHelper = new DataBaseHelper(activity);
			
			for (String name : result) {
				offspring.add(dbHelper.getMonsterByName(name, dbHelper.getWritableDatabase()));
			}
			
			
			MonsterBreedListAdapter adapter = 	new MonsterBreedListAdapter(activity, offspring);
			
			TextView dragons = (TextView) activity.findViewById(R.id.textViewDragons);	
			
			dragons.setText(dragon1.getEggName() + " - " + dragon2.getEggName());
			
			list = (ListView) activity.findViewById(R.id.listViewOffspring);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					Monster d = (Monster) arg0.getAdapter().getItem(arg2);
					// indexOf uses Monster.equals, which Monster does not override, so it finds
					// the position only when the adapter returns the same instance held in
					// offspring.
					dragonMenu (offspring.indexOf(d));
				}
			});
			list.setAdapter(adapter);
		}

	}

	/**
	 * Stores the position in selectedDragon so the button callbacks know which entry to update.
	 * Exactly one of the two buttons is enabled: got it when haveIt is not 1, lost it when it is.
	 */
	private void dragonMenu (int position){
		
		
		selectedDragon = position;
		
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.list_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(offspring.get(selectedDragon).getEggName());
		layout.setBackgroundColor(Color.WHITE);
		builder.setView(layout);
		builder.setPositiveButton(activity.getResources().getString(R.string.OK), null);
		AlertDialog dialog = builder.create();
		dialog.show();
		
		ImageView dragon = (ImageView) layout.findViewById(R.id.imageViewDragon);
		
		ImageView egg = (ImageView) layout.findViewById(R.id.imageViewEgg);
		
		gotIt = (Button) layout.findViewById(R.id.ButtonGotIt);
		gotIt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateStatus (true);
			}
		});
		
		lostIt = (Button) layout.findViewById(R.id.buttonLostIt);
		lostIt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateStatus (false);
			}
		});

		if (offspring.get(position).getHaveIt() == 1){
			gotIt.setEnabled(false);
			lostIt.setEnabled(true);
		} else {
			gotIt.setEnabled(true);
			lostIt.setEnabled(false);
		}
		
		loadImage(false, dragon, position);
		loadImage(true, egg, position);

	}

	/**
	 * Writes the flag to the database, then mirrors it in the offspring entry and on the row.
	 * getChildAt counts only visible rows, so the offset subtracts the first visible position:
	 * item 7 with first visible 5 is child 2.
	 */
	private void updateStatus (boolean haveIt){
		DataBaseHelper dbHelper = new DataBaseHelper(activity);
		dbHelper.updateMonsterStatus(dbHelper.getWritableDatabase(), offspring.get(selectedDragon).getEggName(), haveIt);
		dbHelper.close();
		if (haveIt){
			gotIt.setEnabled(false);
			lostIt.setEnabled(true);
			offspring.get(selectedDragon).setHaveIt(1);
			
			list.getChildAt(selectedDragon-list.getFirstVisiblePosition()).setBackgroundColor(haveItColor);		
			
		} else {
			gotIt.setEnabled(true);
			lostIt.setEnabled(false);
			offspring.get(selectedDragon).setHaveIt(0);
			// Unowned rows alternate between the two colors by position: 3 % 2 gives index 1, the
			// second color.
			int colorPos = selectedDragon % bGColors.length;		
			list.getChildAt(selectedDragon-list.getFirstVisiblePosition()).setBackgroundColor(bGColors[colorPos]);
		}

	}

	/**
	 * Opens the egg or dragon asset path of the chosen entry, decodes it, casts it to
	 * BitmapDrawable and scales it to a square 15% of screen height; a 1920 px screen gives 288
	 * px, within the 960 px maximum bounds. Only IOException is caught and shown as a toast.
	 */
	private void loadImage (boolean egg, ImageView image, int position){

		try {
			InputStream ims = null;
			if (egg){
				ims = activity.getAssets().open(offspring.get(position).getEggImage());
			} else {
				ims = activity.getAssets().open(offspring.get(position).getDragonImage());

			}

			// load image as Drawable
			Drawable d = Drawable.createFromStream(ims, null);
			ims.close();
			DisplayMetrics displaymetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;
			image.setMaxHeight((int)(height*0.50));
			image.setMaxWidth((int)(height*0.50));

			Bitmap bitmap=((BitmapDrawable)d).getBitmap();
			Drawable dr = new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(bitmap, (int) (height*0.15), (int) (height*0.15), true));

			image.setImageDrawable(dr);
		}
		catch(IOException ex) {
			Toast.makeText(activity, activity.getString(R.string.Error), Toast.LENGTH_SHORT ).show();
			ex.printStackTrace();
		}

	}

	/* MODIFICA EL ARRAY OFFSPRING */
	private void removeCraftedGoalExpired (ArrayList<String> offspring) {
		// Collects the names first and removes them afterwards, because removing inside the
		// for-each would throw ConcurrentModificationException; remove(Object) drops only the
		// first equal entry.
		DataBaseHelper dbHelper = new DataBaseHelper (activity);
		ArrayList<String> objsToRemove = new ArrayList<String>();
		for (String s : offspring){
			if (dbHelper.checkIfExpiredGoalOrCrafted(s, dbHelper.getWritableDatabase())){
				objsToRemove.add(s);
			}
		}
		System.out.println("size: " + offspring.size());
		for (String s : objsToRemove) {
			System.out.println("dragon to remove: " + s);
			offspring.remove(s);
		}
	}
	
	/**
	 * Always returns two colors: when color2 equals noColor, color1 is repeated, so callers can
	 * read indexes 0 and 1, and equal entries mark a single-color monster.
	 */
	private ArrayList<String> getColors (Monster dragon){
		ArrayList<String> colors = new ArrayList<String>();
		colors.add(dragon.getColor1());
		if (!dragon.getColor2().equals(noColor)){
			colors.add(dragon.getColor2());
		} else {
			colors.add(dragon.getColor1());
		}
		
		System.out.println("COLORS FROM " + dragon.getEggName());
		System.out.println("COLOR1: " + colors.get(0));
		System.out.println("COLOR2: " + colors.get(1));
		
		return colors;
	}
	
}
