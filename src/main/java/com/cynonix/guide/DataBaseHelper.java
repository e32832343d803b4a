/*
 * Keeps an SQLite catalogue of eggs and their monsters. On first open it creates an eggs table and
 * a companion eggsaditional table, then fills eggs from a fixed list of rows whose color and event
 * labels are strings read from the app's resources. The constructor resolves those labels before
 * any opening, because onCreate inserts them and the lookups compare against them. Reads turn each
 * row into a Monster, either synchronously or on a worker thread whose result goes back through a
 * Handler to populateList, which fills a ListView and dismisses a progress dialog. The loaders
 * share the activity, listView, list and dialog fields, and several methods close the database
 * they are given, so callers pass a freshly opened one each time.
 */
package com.cynonix.guide;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * File name under which SQLiteOpenHelper creates and reopens the database; a different name
	 * means a new, freshly seeded database.
	 */
	private static final String DATABASE_NAME = "CynoNixGuide.db";
	/**
	 * SQLiteOpenHelper compares this with the stored version; raising it sends an existing
	 * database to onUpgrade, which changes neither schema nor rows.
	 */
	private static final int DATABASE_VERSION = 1;


	/**
	 * Main table: one row per egg with owned flag, image names, unlock level plus an extra label,
	 * incubation time and two color labels. There is no key, so every lookup goes by eggname.
	 */
	private static final String EGG_TABLE = "eggs";
	private static final String LOCALE = "locale";

	/**
	 * Companion table matched by eggname; checkIfExpiredGoalOrCrafted treats a row here with
	 * expired = 1 as marking that egg expired.
	 */
	private static final String EGG_ADITIONAL_TABLE = "eggsaditional";


	/**
	 * Set by loadMonsters; the worker thread reads the captured parameter, not this field.
	 */
	private String statement;

	/**
	 * Used to resolve string resources and to build the ArrayAdapter, and held for the helper's
	 * lifetime.
	 */
	private Context context;


	/**
	 * Localized labels filled by initializeColors. crafted, goal, win and limited are lvlExtra
	 * values; the others are color1/color2 values. Rows store the text itself, so a row seeded in
	 * one language matches these fields only while the resources resolve to the same text.
	 */
	private String crafted;
	private String goal;

	private String limited;

	private String win;
	private String fire;
	private String earth;
	private String plant;

	private String ice;

	private String electric;
	private String water;
	private String air;

	private String shadow;
	private String light;

	private String social;

	private String special;
	private String noColor;
	private String notSelected;

	/**
	 * State shared by a load call, its worker thread and populateList: the dialog to dismiss, the
	 * activity for the adapter, the list being filled and the view receiving it. Run one load at a
	 * time per helper, since a second call replaces these while the first worker may still use
	 * them.
	 */
	ProgressDialog dialog;
	Activity activity;
	ArrayList<Monster> list;
	private ListView listView;



	/**
	 * SQLiteOpenHelper defers opening until getWritableDatabase; the super call only records name
	 * and version.
	 */
	public DataBaseHelper(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
		// Must run here, before any getWritableDatabase can trigger onCreate, because
		// initialDBPopulation inserts these labels; left null, the color and lvlExtra columns
		// would be seeded with NULL.
		initializeColors();


	}

	/**
	 * Runs once, when getWritableDatabase finds no database file, inside the transaction
	 * SQLiteOpenHelper wraps around it, so a failure during seeding leaves no half-filled
	 * database.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// Changes the process-wide default locale; labels already resolved in the constructor keep
		// their language.
		Locale.setDefault(Locale.ENGLISH);
		// lvlavailable and lvlExtra are later read back joined as one level string, and incubtime
		// is REAL so fractional times such as 0.2 fit.
		final String CREATE_EGG_TABLE = "CREATE TABLE " + EGG_TABLE + " ("
				+ "haveit INTEGER, "
				+ "eggname TEXT, "
				+ "eggimage TEXT,"
				+ "monsterimage TEXT, "
				+ "lvlavailable INTEGER, "
				+ "lvlExtra TEXT, "
				+ "incubtime REAL, "
				+ "color1 TEXT,"
				+ "color2 TEXT"
				+ ");";

		
		
		
		final String CREATE_EGG_ADITIONAL_TABLE="CREATE TABLE "+EGG_ADITIONAL_TABLE+ " ("
				+ "eggname TEXT, "
				+ "specificcolors TEXT , "
				+ "specificoffspring TEXT, "
				+ "specificparents TEXT, "
				+ "expired INTEGER "
				+ ");";
		
		
		db.execSQL(CREATE_EGG_TABLE);
		db.execSQL(CREATE_EGG_ADITIONAL_TABLE);
		

		// Seeding uses the db passed in, because calling getWritableDatabase while the helper is
		// still opening is not allowed.
		initialDBPopulation(db);
		initialEggAditionalDataPopulation(db);
		

	}

	/**
	 * Called when DATABASE_VERSION exceeds the stored version; apart from the locale it changes
	 * nothing, so existing rows keep their values.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Locale.setDefault(Locale.ENGLISH);



	}
	
	
	private void initialEggAditionalDataPopulation(SQLiteDatabase db) {
		
	}


	/**
	 * True when eggs has a row for this name whose lvlExtra equals the goal, crafted or win label,
	 * or failing that eggsaditional has one with expired = 1. Example: an egg seeded with the
	 * limited label and no eggsaditional row gives false. The given db is closed before returning,
	 * so the caller must not reuse it.
	 */
	public boolean checkIfExpiredGoalOrCrafted(String eggName,SQLiteDatabase db){
		 
		boolean result = false;
		 
		 String query = "SELECT * FROM " + EGG_TABLE + " WHERE eggname=? AND (lvlExtra = ? OR lvlExtra = ? OR lvlExtra = ?)";

		 // Binding the name and labels as ? arguments keeps quotes in them, including in
		 // translated labels, from ending the SQL string.
		 Cursor c = db.rawQuery(query,new String[]{eggName,goal,crafted,win});

		 // Only existence matters; the first row is enough and no column is read.
		 if (c.moveToFirst())
		 {
			 result = true;
		 }
		 c.close();
		 // The second table is queried only when the first found nothing.
		 if(!result){
			 //Otherwise look for the egg marked as expired in the additional table
			 
			 query = "SELECT * FROM "+EGG_ADITIONAL_TABLE+" WHERE eggname=? AND expired = 1";
			 Cursor p = db.rawQuery(query,new String[]{eggName});
			 
			 if(p.moveToFirst()){
				 result = true;
			 }
			 p.close();	 
		 }

		 db.close();
		 
		 
		 return result;
	 }

	/**
	 * Inserts the fixed catalogue, one row per addEgg call, each with haveit 0 so every egg starts
	 * as not owned. lvlExtra is either an empty string or the limited label, and a single-color
	 * egg passes noColor as its second color.
	 */
	private void initialDBPopulation(SQLiteDatabase db) {  


		//Regular Eggs
		addEgg(0,"Fire","Eggs/Fire_Egg.png","Monsters/Fire_Baby.png",1,"",0,fire,noColor,db);
		addEgg(0,"Earth","Eggs/Earth_Egg.png","Monsters/Earth_Baby.png",2,"",0.2f,earth,noColor,db);
		addEgg(0,"Plant","Eggs/Plant_Egg.png","Monsters/Plant_Baby.png",3,"",0.3f,plant,noColor,db);
		addEgg(0,"Ice","Eggs/Ice_Egg.png","Monsters/Ice_Baby.png",6,"",1,ice,noColor,db);
		addEgg(0,"Electric","Eggs/Electric_Egg.png","Monsters/Electric_Baby.png",9,"",14,electric,noColor,db);
		addEgg(0,"Water","Eggs/Water_Egg.png","Monsters/Water_Baby.png",14,"",25,water,noColor,db);
		addEgg(0,"Air","Eggs/Air_Egg.png","Monsters/Air_Baby.png",18,"",26,air,noColor,db);
		addEgg(0,"Shadow","Eggs/Shadow_Egg.png","Monsters/Shadow_Baby.png",26,"",18,shadow,noColor,db);
		addEgg(0,"Light","Eggs/Light_Egg.png","Monsters/Light_Baby.png",32,"",5,light,noColor,db);
		addEgg(0,"Bug","Eggs/Bug_Egg.png","Monsters/Bug_Baby.png",4,"",4,plant,fire,db);
		addEgg(0,"Flower","Eggs/Flower_Egg.png","Monsters/Flower_Baby.png",4,"",4,fire,plant,db);
		addEgg(0,"Magma","Eggs/Magma_Egg.png","Monsters/Magma_Baby.png",4,"",5,earth,fire,db);
		addEgg(0,"Mountain","Eggs/Mountain_Egg.png","Monsters/Montain_Baby.png",4,"",5,earth,plant,db);
		addEgg(0,"Tree","Eggs/Tree_Egg.png","Monsters/Tree_Baby.png",4,"",5,plant,earth,db);
		addEgg(0,"Frost","Eggs/Frost_Egg.png","Monsters/Frost_Baby.png",6,"",8,ice,earth,db);
		addEgg(0,"Frozenflame","Eggs/Frozenflame_Egg.png","Monsters/Frozenflame_Baby.png",6,"",7,ice,fire,db);
		addEgg(0,"Silk","Eggs/Silk_Egg.png","Monsters/Silk_Baby.png",6,"",6,plant,ice,db);
		addEgg(0,"Tundra","Eggs/Tundra_Egg.png","Monsters/Tundra_Baby.png",6,"",6,ice,plant,db);
		addEgg(0,"Dawn","Eggs/Dawn_Egg.png","Monsters/Dawn_Baby.png",6,"",15,ice,fire,db);
		addEgg(0,"Boreal","Eggs/Boreal_Egg.png","Monsters/Boreal_Baby.png",7,"",8,ice,fire,db);
		addEgg(0,"Frostember","Eggs/Frostember_Egg.png","Monsters/Frostember_Baby.png",7,"",8,fire,ice,db);
		addEgg(0,"Earthquake","Eggs/Earthquake_Egg.png","Monsters/Earthquake_Baby.png",9,"",16,electric,earth,db);
		addEgg(0,"Flare","Eggs/Flare_Egg.png","Monsters/Flare_Baby.png",9,"",14,fire,electric,db);
		addEgg(0,"Flashfreeze","Eggs/Flashfreeze_Egg.png","Monsters/Flashfreeze_Baby.png",9,"",10,ice,electric,db);
		addEgg(0,"Spark","Eggs/Spark_Egg.png","Monsters/Spark_Baby.png",9,"",14,electric,ice,db);
		addEgg(0,"Sporespark","Eggs/Sporespark_Egg.png","Monsters/Sporespark_Baby.png",9,"",9,plant,electric,db);
		addEgg(0,"Strike","Eggs/Strike_Egg.png","Monsters/Strike_Baby.png",9,"",10,electric,fire,db);
		addEgg(0,"Voltleaf","Eggs/Voltleaf_Egg.png","Monsters/Voltleaf_Baby.png",9,"",9,electric,plant,db);
		addEgg(0,"Cinder","Eggs/Cinder_Egg.png","Monsters/Cinder_Baby.png",10,"",13,fire,earth,db);
		addEgg(0,"Snowbluff","Eggs/Snowbluff_Egg.png","Monsters/Snowbluff_Baby.png",10,"",14,earth,ice,db);
		addEgg(0,"Thunder","Eggs/Thunder_Egg.png","Monsters/Thunder_Baby.png",10,"",19,earth,electric,db);
		addEgg(0,"Dark Silk","Eggs/Dark_Silk_Egg.png","Monsters/Dark_Silk_Baby.png",12,"",29,electric,noColor,db);
		addEgg(0,"Burst","Eggs/Burst_Egg.png","Monsters/Burst_Baby.png",14,"",18,fire,water,db);
		addEgg(0,"Freeze","Eggs/Freeze_Egg.png","Monsters/Freeze_Baby.png",14,"",25,ice,water,db);
		addEgg(0,"Icefloe","Eggs/Icefloe_Egg.png","Monsters/Icefloe_Baby.png",14,"",18,water,ice,db);
		addEgg(0,"Pond","Eggs/Pond_Egg.png","Monsters/Pond_Baby.png",14,"",22,plant,water,db);
		addEgg(0,"River","Eggs/River_Egg.png","Monsters/River_Baby.png",14,"",28,earth,water,db);
		addEgg(0,"Seacliff","Eggs/Seacliff_Egg.png","Monsters/Seacliff_Baby.png",14,"",20,water,earth,db);
		addEgg(0,"Shockwave","Eggs/Shockwave_Egg.png","Monsters/Shockwave_Baby.png",14,"",17,water,electric,db);
		addEgg(0,"Spitfire","Eggs/Spitfire_Egg.png","Monsters/Spitfire_Baby.png",14,"",18,water,fire,db);
		addEgg(0,"Surge","Eggs/Surge_Egg.png","Monsters/Surge_Baby.png",14,"",17,electric,water,db);
		addEgg(0,"Dusk","Eggs/Dusk_Egg.png","Monsters/Dusk_Baby.png",15,"",14,electric,noColor,db);
		addEgg(0,"Bolt","Eggs/Bolt_Egg.png","Monsters/Bolt_Baby.png",18,"",25,air,electric,db);
		addEgg(0,"Flamegust","Eggs/Flamegust_Egg.png","Monsters/Flamegust_Baby.png",18,"",23,fire,air,db);
		addEgg(0,"Flurry","Eggs/Flurry_Egg.png","Monsters/Flurry_Baby.png",18,"",26,air,ice,db);
		addEgg(0,"Inferno","Eggs/Inferno_Egg.png","Monsters/Inferno_Baby.png",18,"",26,air,fire,db);
		addEgg(0,"Pollen","Eggs/Pollen_Egg.png","Monsters/Pollen_Baby.png",18,"",24,plant,air,db);
		addEgg(0,"Puff","Eggs/Puff_Egg.png","Monsters/Puff_Baby.png",18,"",25,water,air,db);
		addEgg(0,"Tailwind","Eggs/Tailwind_Egg.png","Monsters/Tailwind_Baby.png",18,"",22,electric,air,db);
		addEgg(0,"Tempest","Eggs/Tempest_Egg.png","Monsters/Tempest_Baby.png",18,"",26,earth,air,db);
		addEgg(0,"Vapor","Eggs/Vapor_Egg.png","Monsters/Vapor_Baby.png",18,"",28,air,water,db);
		addEgg(0,"Windstone","Eggs/Windstone_Egg.png","Monsters/Windstone_Baby.png",18,"",26,earth,air,db);
		addEgg(0,"Zephyr","Eggs/Zephyr_Egg.png","Monsters/Zephyr_Baby.png",18,"",24,ice,air,db);
		addEgg(0,"Flitter","Eggs/Flitter_Egg.png","Monsters/Flitter_Baby.png",19,"",23,air,plant,db);
		addEgg(0,"Bayou","Eggs/Bayou_Egg.png","Monsters/Bayou_Baby.png",23,"",27,water,plant,db);
		addEgg(0,"Aquaveil","Eggs/Aquaveil_Egg.png","Monsters/Aquaveil_Baby.png",26,"",13,water,shadow,db);
		addEgg(0,"Blackice","Eggs/Blackice_Egg.png","Monsters/Blackice_Baby.png",26,"",14,ice,shadow,db);
		addEgg(0,"Brimstone","Eggs/Brimstone_Egg.png","Monsters/Brimstone_Baby.png",26,"",18,shadow,earth,db);
		addEgg(0,"Darkbolt","Eggs/Darkbolt_Egg.png","Monsters/Darkbolt_Baby.png",26,"",10,shadow,electric,db);
		addEgg(0,"Darkscale","Eggs/Darkscale_Egg.png","Monsters/Darkscale_Baby.png",26,"",18,shadow,earth,db);
		addEgg(0,"Eeriewood","Eggs/Eeriewood_Egg.png","Monsters/Eeriewood_Baby.png",26,"",10,plant,shadow,db);
		addEgg(0,"Embershade","Eggs/Embershade_Egg.png","Monsters/Embershade_Baby.png",26,"",9,shadow,fire,db);
		addEgg(0,"Flicker","Eggs/Flicker_Egg.png","Monsters/Flicker_Baby.png",26,"",12,electric,shadow,db);
		addEgg(0,"Shadefin","Eggs/Shadefin_Egg.png","Monsters/Shadefin_Baby.png",26,"",18,shadow,water,db);
		addEgg(0,"Aquaray","Eggs/Aquaray_Egg.png","Monsters/Aquaray_Baby.png",32,"",7,light,water,db);
		addEgg(0,"Aurora","Eggs/Aurora_Egg.png","Monsters/Aurora_Baby.png",32,"",9,ice,light,db);
		addEgg(0,"Dimspike","Eggs/Dimspike_Egg.png","Monsters/Dimspike_Baby.png",32,"",13,ice,shadow,db);
		addEgg(0,"Flash","Eggs/Flash_Egg.png","Monsters/Flash_Baby.png",32,"",6,electric,light,db);
		addEgg(0,"Frostbeam","Eggs/Frostbeam_Egg.png","Monsters/Frostbeam_Baby.png",32,"",13,ice,light,db);
		addEgg(0,"Goldstone","Eggs/Goldstone_Egg.png","Monsters/Goldstone_Baby.png",32,"",13,earth,light,db);
		addEgg(0,"Lighthorn","Eggs/Lighthorn_Egg.png","Monsters/Lighthorn_Baby.png",32,"",12,light,shadow,db);
		addEgg(0,"Lightswell","Eggs/Lightswell_Egg.png","Monsters/Lightswell_Baby.png",32,"",8,water,light,db);
		addEgg(0,"Lightwing","Eggs/Lightwing_Egg.png","Monsters/Lightwing_Baby.png",32,"",11,water,light,db);
		addEgg(0,"Lushleaf","Eggs/Lushleaf_Egg.png","Monsters/Lushleaf_Baby.png",32,"",7,plant,light,db);
		addEgg(0,"Luster","Eggs/Luster_Egg.png","Monsters/Luster_Baby.png",32,"",7,light,electric,db);
		addEgg(0,"Soar","Eggs/Soar_Egg.png","Monsters/Soar_Baby.png",32,"",5,air,light,db);
		addEgg(0,"Solarflare","Eggs/Solarflare_Egg.png","Monsters/Solarflare_Baby.png",32,"",9,light,fire,db);
		addEgg(0,"Sonar","Eggs/Sonar_Egg.png","Monsters/Sonar_Baby.png",32,"",12,air,shadow,db);
		addEgg(0,"Sun","Eggs/Sun_Egg.png","Monsters/Sun_Baby.png",32,"",3,light,fire,db);
		addEgg(0,"Sunspike","Eggs/Sunspike_Egg.png","Monsters/Sunspike_Baby.png",32,"",14,light,plant,db);
		addEgg(0,"Sunstone","Eggs/Sunstone_Egg.png","Monsters/Sunstone_Baby.png",32,"",11,light,earth,db);
		// A level of -1 is stored unchanged and later read back as the text "-1 " once joined with
		// the empty label.
		addEgg(0,"Friendship","Eggs/Friendship_Egg.png","Monsters/Friendship_Baby.png",-1,"",24,social,noColor,db);
		addEgg(0,"Unity","Eggs/Unity_Egg.png","Monsters/Unity_Baby.png",-1,"",13,social,noColor,db);
		addEgg(0,"Star Elder Fire","Eggs/Star_Elder_Fire_Egg.png","Monsters/Star_Elder_Fire_Baby.png",6,"",29,fire,noColor,db);		
		addEgg(0,"Enigma","Eggs/Enigma_Egg.png","Monsters/Enigma_Baby.png",12,"",21,special,noColor,db);
		addEgg(0,"Elder Enigma","Eggs/Elder_Enigma_Egg.png","Monsters/Elder_Enigma_Baby.png",12,"",23,special,noColor,db);
		addEgg(0,"Legendary","Eggs/Legendary_Egg.png","Monsters/Legendary_Baby.png",12,"",34,special,noColor,db);
		addEgg(0,"Elder Earth","Eggs/Elder_Earth_Egg.png","Monsters/Elder_Earth_Baby.png",13,"",18,special,earth,db);
		addEgg(0,"Elder Plant","Eggs/Elder_Plant_Egg.png","Monsters/Elder_Plant_Baby.png",13,"",22,special,plant,db);
		addEgg(0,"Elder Fire","Eggs/Elder_Fire_Egg.png","Monsters/Elder_Fire_Baby.png",15,"",23,special,fire,db);
		addEgg(0,"Elder Ice","Eggs/Elder_Ice_Egg.png","Monsters/Elder_Ice_Baby.png",25,"",34,special,ice,db);
		addEgg(0,"Special Elder","Eggs/Special_Elder_Egg.png","Monsters/Special_Elder_Baby.png",50,"",37,special,noColor,db);
		addEgg(0,"Elder","Eggs/Elder_Egg.png","Monsters/Elder_Baby.png",60,"",48,special,noColor,db);
		addEgg(0,"Memorial","Eggs/Memorial_Egg.png","Monsters/Memorial_Baby.png",6,limited,9,earth,ice,db);
		addEgg(0,"Independence","Eggs/Independence_Egg.png","Monsters/Independence_Baby.png",18,limited,5,air,fire,db);
		addEgg(0,"Buzzy","Eggs/Buzzy_Egg.png","Monsters/Buzzy_Baby.png",9,limited,9,plant,electric,db);
		addEgg(0,"Grimbolt","Eggs/Grimbolt_Egg.png","Monsters/Grimbolt_Baby.png",9,limited,9,earth,electric,db);
		addEgg(0,"Hallows","Eggs/Hallows_Egg.png","Monsters/Hallows_Baby.png",9,limited,7,fire,noColor,db);
		addEgg(0,"Gratitude","Eggs/Gratitude_Egg.png","Monsters/Gratitude_Baby.png",6,limited,14,plant,earth,db);
		addEgg(0,"Gift","Eggs/Gift_Egg.png","Monsters/Gift_Baby.png",6,limited,13,ice,noColor,db);
		addEgg(0,"Holly","Eggs/Holly_Egg.png","Monsters/Holly_Baby.png",6,limited,14,plant,ice,db);
		addEgg(0,"Merry","Eggs/Merry_Egg.png","Monsters/Merry_Baby.png",6,limited,9,fire,ice,db);
		addEgg(0,"Blushbug","Eggs/Blushbug_Egg.png","Monsters/Blushbug_Baby.png",6,limited,9,plant,noColor,db);
		addEgg(0,"Love","Eggs/Love_Egg.png","Monsters/Love_Baby.png",9,limited,9,earth,plant,db);
		addEgg(0,"Luck","Eggs/Luck_Egg.png","Monsters/Luck_Baby.png",6,limited,12,earth,plant,db);
		addEgg(0,"Blue Joy","Eggs/Blue_Joy_Egg.png","Monsters/Blue_Joy_Baby.png",6,limited,11,plant,noColor,db);
		addEgg(0,"Purple Joy","Eggs/Purple_Joy_Egg.png","Monsters/Purple_Joy_Baby.png",6,limited,14,plant,noColor,db);
		addEgg(0,"Yellow Joy","Eggs/Yellow_Joy_Egg.png","Monsters/Yellow_Joy_Baby.png",6,limited,13,plant,noColor,db);
		addEgg(0,"Blossom","Eggs/Blossom_Egg.png","Monsters/Blossom_Baby.png",7,limited,12,earth,plant,db);
		addEgg(0,"Marine","Eggs/Marine_Egg.png","Monsters/Marine_Baby.png",6,limited,12,water,ice,db);
		addEgg(0,"Solstice","Eggs/Solstice_Egg.png","Monsters/Solstice_Baby.png",6,limited,5,fire,noColor,db);
		addEgg(0,"Firework","Eggs/Firework_Egg.png","Monsters/Firework_Baby.png",9,limited,9,fire,noColor,db);
		addEgg(0,"Renewal","Eggs/Renewal_Egg.png","Monsters/Renewal_Baby.png",7,limited,9,plant,fire,db);
		addEgg(0,"Steadfast","Eggs/Steadfast_Egg.png","Monsters/Steadfast_Baby.png",6,limited,12,earth,plant,db);
		addEgg(0,"Eclipse","Eggs/Eclipse_Egg.png","Monsters/Eclipse_Baby.png",26,limited,17,air,shadow,db);
		addEgg(0,"Ethereal Boreal","Eggs/Ethereal_Boreal_Egg.png","Monsters/Ethereal_Boreal_Baby.png",7,limited,8,ice,fire,db);
		addEgg(0,"Spectral Brimstone","Eggs/Spectral_Brimstone_Egg.png","Monsters/Spectral_Brimstone_Baby.png",26,limited,18,shadow,earth,db);
		addEgg(0,"Wraith Windstone","Eggs/Wraith_Windstone_Egg.png","Monsters/Wraith_Windstone_Baby.png",18,limited,26,earth,air,db);
		addEgg(0,"Wingwitch","Eggs/Wingwitch_Egg.png","Monsters/Wingwitch_Baby.png",18,limited,17,fire,air,db);
		addEgg(0,"Harvest","Eggs/Harvest_Egg.png","Monsters/Harvest_Baby.png",6,limited,15,earth,plant,db);
		addEgg(0,"Autumn","Eggs/Autumn_Egg.png","Monsters/Autumn_Baby.png",6,limited,13,plant,noColor,db);
		addEgg(0,"Snowstorm","Eggs/Snowstorm_Egg.png","Monsters/Snowstorm_Baby.png",18,limited,8,air,ice,db);
		addEgg(0,"Tinsel","Eggs/Tinsel_Egg.png","Monsters/Tinsel_Baby.png",6,limited,15,ice,noColor,db);
		addEgg(0,"Evergreen","Eggs/Evergreen_Egg.png","Monsters/Evergreen_Baby.png",6,limited,13,plant,noColor,db);
		addEgg(0,"Origin","Eggs/Origin_Egg.png","Monsters/Origin_Baby.png",7,limited,9,fire,noColor,db);
		addEgg(0,"Lantern","Eggs/Lantern_Egg.png","Monsters/Lantern_Baby.png",6,limited,13,fire,noColor,db);
		addEgg(0,"Devotion","Eggs/Devotion_Egg.png","Monsters/Devotion_Baby.png",14,limited,18,water,ice,db);
		addEgg(0,"Special Luck","Eggs/Special_Luck_Egg.png","Monsters/Special_Luck_Baby.png",6,limited,16,earth,plant,db);
		addEgg(0,"Clover","Eggs/Clover_Egg.png","Monsters/Clover_Baby.png",6,limited,13,plant,noColor,db);
		addEgg(0,"Wonder","Eggs/Wonder_Egg.png","Monsters/Wonder_Baby.png",6,limited,19,plant,noColor,db);
		addEgg(0,"Primavera","Eggs/Primavera_Egg.png","Monsters/Primavera_Baby.png",6,limited,13,plant,fire,db);
		addEgg(0,"Valor","Eggs/Valor_Egg.png","Monsters/Valor_Baby.png",6,limited,13,fire,ice,db);
		addEgg(0,"Starfire","Eggs/Starfire_Egg.png","Monsters/Starfire_Baby.png",6,limited,29,fire,earth,db);
		addEgg(0,"Stardust","Eggs/Stardust_Egg.png","Monsters/Stardust_Baby.png",6,limited,29,fire,earth,db);



	}



	/**
	 * Reads each label once through the context; the values stay fixed for this helper, so a
	 * language change affects only a newly built helper.
	 */
	private void initializeColors() {


		crafted = context.getString(R.string.Crafted);
		fire = context.getString(R.string.Fire);
		earth = context.getString(R.string.Earth);
		plant = context.getString(R.string.Plant);
		ice = context.getString(R.string.Ice);
		electric = context.getString(R.string.Electric);
		water = context.getString(R.string.Water);
		air = context.getString(R.string.Air);
		shadow = context.getString(R.string.Shadow);
		light = context.getString(R.string.Light);
		social = context.getString(R.string.Social);
		special = context.getString(R.string.Special);
		noColor = context.getString(R.string.NoColor);
		win = context.getString(R.string.Win);
		goal = context.getString(R.string.Goal);
		limited = context.getString(R.string.Limited);



	}




	/**
	 * Builds one row from the arguments; SQLiteDatabase.insert reports a failed row by returning
	 * -1 rather than throwing.
	 */
	private void addEgg(int haveIt,String eggName, String eggImage,String monsterimage,Integer lvlAvailable,String lvlExtra,float incubTime,String color1,String color2,SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("haveit",haveIt);
		values.put("eggname",eggName);
		values.put("eggimage",eggImage);
		values.put("monsterimage",monsterimage);
		values.put("lvlavailable",lvlAvailable);
		values.put("lvlExtra",lvlExtra);
		// ContentValues holds a Float that is bound as a double, so 0.2f is stored as the nearest
		// double to that float, not exactly 0.2.
		values.put("incubtime", incubTime);
		values.put("color1", color1);
		values.put("color2", color2);
		db.insert(EGG_TABLE,null,values);


	}

	/**
	 * Returns the first eggs row with exactly this name as a Monster, or null when none matches;
	 * the default comparison is case-sensitive, so "fire" does not find "Fire". The given db is
	 * closed before returning.
	 */
	public Monster getMonsterByName(String eggName,SQLiteDatabase db){
		Monster dragon = null;
		String query = "SELECT * FROM " + EGG_TABLE + " WHERE eggname=?";

		Cursor cursor = db.rawQuery(query,new String[]{eggName});

		if (cursor.moveToFirst())
		{
			// The level argument joins lvlavailable and lvlExtra with a space, so an empty label
			// leaves a trailing space, as in "1 " for Fire. incubtime is read with getString,
			// giving SQLite's text form of the REAL value.
			dragon = new Monster(
					cursor.getInt(cursor.getColumnIndex("haveit")),
					cursor.getString(cursor.getColumnIndex("eggname")),
					cursor.getString(cursor.getColumnIndex("eggimage")),
					cursor.getString(cursor.getColumnIndex("monsterimage")),
					cursor.getString(cursor.getColumnIndex("lvlavailable"))+" "+cursor.getString(cursor.getColumnIndex("lvlExtra")),
					cursor.getString(cursor.getColumnIndex("incubtime")),
					cursor.getString(cursor.getColumnIndex("color1")),
					cursor.getString(cursor.getColumnIndex("color2"))
					);
		}
		cursor.close();
		db.close();
		return dragon;


	}

	/**
	 * Collects every egg name sorted by SQLite's default byte-wise collation, where a space sorts
	 * before letters, so "Dark Silk" comes before "Darkbolt". It then closes the db and wraps the
	 * names for a spinner; an empty table yields an adapter over an empty list.
	 */
	public ArrayAdapter<String> monsterNameAdapter(SQLiteDatabase db){

		String selectQuery = "SELECT eggname FROM "+EGG_TABLE+" ORDER BY eggname ASC";
		Cursor c = db.rawQuery(selectQuery, null);
		ArrayList<String> data = new ArrayList<String>();

		if (c.moveToFirst()) {
			do {
				data.add(c.getString(c.getColumnIndex("eggname")));
			} while (c.moveToNext());
		}
		c.close();
		db.close();




		// The closed spinner uses the platform item layout, while each dropdown row uses the app's
		// own layout.
		ArrayAdapter <String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, data);
		dataAdapter.setDropDownViewResource(R.layout.spinner_multiline);
		return dataAdapter;

	}

	/**
	 * Reads all rows on the calling thread, opening and closing its own database, and stores the
	 * result in the shared list field that the loaders also use.
	 */
	public ArrayList<Monster> getMonsters() {

		// Opening here runs onCreate and seeding first if the database file does not exist yet.
		SQLiteDatabase db = this.getWritableDatabase();
		list = new ArrayList<Monster>();
		String selectQuery = "SELECT * FROM "+EGG_TABLE+"  ORDER BY eggname ASC";

		Cursor cursor = db.rawQuery(selectQuery, null);

		//looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				list.add(new Monster(
						cursor.getInt(cursor.getColumnIndex("haveit")),
						cursor.getString(cursor.getColumnIndex("eggname")),
						cursor.getString(cursor.getColumnIndex("eggimage")),
						cursor.getString(cursor.getColumnIndex("monsterimage")),
						cursor.getString(cursor.getColumnIndex("lvlavailable"))+" "+cursor.getString(cursor.getColumnIndex("lvlExtra")),
						cursor.getString(cursor.getColumnIndex("incubtime")),
						cursor.getString(cursor.getColumnIndex("color1")),
						cursor.getString(cursor.getColumnIndex("color2"))
						));

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Shows a progress dialog, reads all eggs sorted by name on a new thread and hands the result
	 * to populateList. dialog and list are assigned before the thread starts, because the worker
	 * fills list and populateList dismisses dialog.
	 */
	public void loadMonster(Activity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
		dialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.Loading));
		list = new ArrayList<Monster>();


		Thread t = new Thread(new Runnable() {
			// As a field initializer of the Runnable, this is built on the thread calling
			// loadMonster. The no-argument Handler binds to that thread's Looper, so
			// handleMessage, and so populateList, runs there rather than on the worker.
			private Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					populateList();
				}
			};

			public void run() {
				// Opening on the worker keeps first-time creation and seeding off the calling
				// thread.
				SQLiteDatabase db = DataBaseHelper.this.getWritableDatabase();
				String selectQuery = "SELECT * FROM "+EGG_TABLE+"  ORDER BY eggname ASC";
				Cursor cursor = db.rawQuery(selectQuery, null);
				//looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						list.add(new Monster(
								cursor.getInt(cursor.getColumnIndex("haveit")),
								cursor.getString(cursor.getColumnIndex("eggname")),
								cursor.getString(cursor.getColumnIndex("eggimage")),
								cursor.getString(cursor.getColumnIndex("monsterimage")),
								cursor.getString(cursor.getColumnIndex("lvlavailable"))+" "+cursor.getString(cursor.getColumnIndex("lvlExtra")),
								cursor.getString(cursor.getColumnIndex("incubtime")),
								cursor.getString(cursor.getColumnIndex("color1")),
								cursor.getString(cursor.getColumnIndex("color2"))));

					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();

				// Sent only after cursor and database are closed, with no payload; the rows travel
				// through the shared list field.
				handler.sendEmptyMessage(0);
			}
		});
		t.start();



	}

	/**
	 * Runs on the handler's Looper thread. It wraps the shared list in a new MonsterListAdapter,
	 * installs it on the stored ListView, then dismisses the dialog.
	 */
	private void populateList() {

		MonsterListAdapter adapter = new MonsterListAdapter(activity, list);



		listView.setAdapter(adapter);

		// Any exception from dismiss, for instance when the dialog's window is already gone, is
		// swallowed; dialog is nulled only when dismiss returns normally.
		try   
		{
			dialog.dismiss();
			dialog = null;
		}
		catch (Exception e) {
		}

	}


	/**
	 * Sets haveit to 1 when change is true and 0 otherwise. Unlike the lookups, it leaves the
	 * given db open, so the caller closes it.
	 */
	public void updateMonsterStatus(SQLiteDatabase db,String monsterName,boolean change){

		ContentValues values = new ContentValues();
		if(change){
			values.put("haveit", 1);
			
		}
		else{
			values.put("haveit", 0);
		}

		// With no key on the table, every row with this exact name is updated; update returns the
		// count of changed rows, 0 for an unknown name.
		db.update(EGG_TABLE, values, "eggname = ?", new String[]{monsterName});
	}



	/**
	 * Same flow as loadMonster, but the rows come from caller-supplied SQL run with no bound
	 * arguments. The statement must return haveit, eggname, eggimage, monsterimage, lvlavailable,
	 * lvlExtra, incubtime, color1 and color2, because getColumnIndex yields -1 for a missing
	 * column.
	 */
	public void loadMonsters(Activity activity, ListView listView,String statement) {


		this.activity = activity;
		this.listView = listView;
		this.statement = statement;
		dialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.Loading));
		list = new ArrayList<Monster>();
		Thread t = new Thread(new Runnable() {
			private Handler handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					populateList();
				}
			};

			public void run() {
				SQLiteDatabase db = DataBaseHelper.this.getWritableDatabase();

				// This is the method parameter captured by the Runnable, which holds the same text
				// as the field set above.
				Cursor cursor = db.rawQuery(statement, null);

				//looping through all rows and adding to list
				if (cursor.moveToFirst()) {
					do {
						list.add(new Monster(
								cursor.getInt(cursor.getColumnIndex("haveit")),
								cursor.getString(cursor.getColumnIndex("eggname")),
								cursor.getString(cursor.getColumnIndex("eggimage")),
								cursor.getString(cursor.getColumnIndex("monsterimage")),
								cursor.getString(cursor.getColumnIndex("lvlavailable"))+" "+cursor.getString(cursor.getColumnIndex("lvlExtra")),
								cursor.getString(cursor.getColumnIndex("incubtime")),
								cursor.getString(cursor.getColumnIndex("color1")),
								cursor.getString(cursor.getColumnIndex("color2"))
								));

					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();

				handler.sendEmptyMessage(0);
			}
		});
		t.start();



	}
	/**
	 * Builds the choices fresh from resources on each call. The not-selected label is at index 0,
	 * followed by twelve labels in fixed order, so index 1 is the Fire label and index 12 the
	 * NoColor label.
	 */
	public ArrayList<String> getColors(){
		ArrayList<String> colors = new ArrayList<String>();
		colors.add(context.getString(R.string.NotSelected));
		colors.add(context.getString(R.string.Fire));
		colors.add(context.getString(R.string.Earth));
		colors.add(context.getString(R.string.Plant));
		colors.add(context.getString(R.string.Ice));
		colors.add(context.getString(R.string.Electric));
		colors.add(context.getString(R.string.Water));
		colors.add(context.getString(R.string.Air));
		colors.add(context.getString(R.string.Shadow));
		colors.add(context.getString(R.string.Light));
		colors.add(context.getString(R.string.Social));
		colors.add(context.getString(R.string.Special));
		colors.add(context.getString(R.string.NoColor));
		return colors;
	}

}
