/*
 * Backs a list of Monster rows, each showing a name, a level, an incubation time and two color
 * icons. The constructor loads one drawable per color from the assets into a map keyed by string
 * resources. getView reads each monster's two color names from that map, scales the icons to a
 * share of the screen height and sets the row background by ownership or index. The public
 * loadColorImage uses the same map to draw one larger icon.
 */
package com.cynonix.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MonsterListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * These are two partly transparent ARGB tints for rows not owned, alternated by row index.
	 */
	private int[] bGColors = {0xAAD4EC53, 0xAAFF7B5A};
	private int haveItColor = 0xAA333333;
	private ArrayList<Monster> serie;
	/**
	 * Color-name strings from resources map to their icon drawables, and getView and both
	 * loadColorImage methods read this map.
	 */
	private HashMap<String, Drawable> colors;
	
	public MonsterListAdapter(Activity a, ArrayList<Monster> serie) {
		activity = a;
		// This changes the process-wide default locale, not just this adapter's.
		Locale.setDefault(Locale.ENGLISH);
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.serie = serie;
		colors = new HashMap<String, Drawable>();
		// The map must be filled before any row is drawn, because each color lookup reads from it.
		loadColors();
	}
	

	/**
	 * If any asset fails to open, the catch ends the sequence, so the map keeps only the entries
	 * put before the failure and a short error toast appears.
	 */
	private void loadColors() {
		InputStream ims;
		try {
			ims = activity.getAssets().open("Colors/Fire.png");
			colors.put(activity.getResources().getString(R.string.Fire), Drawable.createFromStream(ims, null));
			ims = activity.getAssets().open("Colors/Earth.png");
			colors.put(activity.getResources().getString(R.string.Earth), Drawable.createFromStream(ims, null));
			ims = activity.getAssets().open("Colors/Plant.png");
			colors.put(activity.getResources().getString(R.string.Plant), Drawable.createFromStream(ims, null));
			ims = activity.getAssets().open("Colors/Ice.png");
			colors.put(activity.getResources().getString(R.string.Ice), Drawable.createFromStream(ims, null));
			ims = activity.getAssets().open("Colors/Electric.png");
			colors.put(activity.getResources().getString(R.string.Electric), Drawable.createFromStream(ims, null));
			ims = activity.getAssets().open("Colors/Water.png");
			colors.put(activity.getResources().getString(R.string.Water), Drawable.createFromStream(ims, null));
			ims = activity.getAssets().open("Colors/Air.png");
			colors.put(activity.getResources().getString(R.string.Air), Drawable.createFromStream(ims, null));
			ims = activity.getAssets().open("Colors/Shadow.png");
			colors.put(activity.getResources().getString(R.string.Shadow), Drawable.createFromStream(ims, null));
			ims = activity.getAssets().open("Colors/Light.png");
			colors.put(activity.getResources().getString(R.string.Light), Drawable.createFromStream(ims, null));
			ims = activity.getAssets().open("Colors/Social.png");
			colors.put(activity.getResources().getString(R.string.Social), Drawable.createFromStream(ims, null));
			ims = activity.getAssets().open("Colors/Special.png");
			colors.put(activity.getResources().getString(R.string.Special), Drawable.createFromStream(ims, null));
			ims = activity.getAssets().open("Colors/NoColor.png");
			colors.put(activity.getResources().getString(R.string.NoColor), Drawable.createFromStream(ims, null));
		} catch (IOException e) {
			Toast.makeText(activity, activity.getString(R.string.Error), Toast.LENGTH_SHORT).show();
		}

	}


	@Override
	public int getCount() {
		return serie.size();
	}

	@Override
	public Object getItem(int position) {
		return serie.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row view is reused as it is; a new one is inflated only when there is none.
		if(convertView==null)
			vi = inflater.inflate(R.layout.dragon_list_row, null);

		TextView name = (TextView)vi.findViewById(R.id.textViewName); 
		TextView lvl = (TextView)vi.findViewById(R.id.textViewLvl); 
		TextView incub = (TextView)vi.findViewById(R.id.textViewIncub);
		ImageView color1 = (ImageView)vi.findViewById(R.id.imageViewColor1);
		ImageView color2 = (ImageView)vi.findViewById(R.id.imageViewColor2);

		if (serie.get(position).getHaveIt() == 1) {
			vi.setBackgroundColor(haveItColor);
		} else {
			// indexOf returns the first element equal to this monster, so equal duplicates share a
			// tint. For example, index 0 gives 0 % 2 = 0, the first tint; index 1 gives the
			// second; index 2 gives the first again.
			int colorPos = serie.indexOf(serie.get(position)) % bGColors.length;
			vi.setBackgroundColor(bGColors[colorPos]);
		}

		name.setText(serie.get(position).getEggName());
		lvl.setText(serie.get(position).getLvlAvailable());
		incub.setText(serie.get(position).getIncubTime());

		loadColorImage(color1, position, 1);
		loadColorImage(color2, position, 2);

		return vi;
	}

	/**
	 * A colorNumber of 1 picks color1, and any other value picks color2. The icon is squared to
	 * 3.5% of the screen height, so a 1920-pixel height gives (int)67.2 = 67 pixels.
	 */
	private void loadColorImage(ImageView image, int position, int colorNumber) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int height = displaymetrics.heightPixels;
	    int width = displaymetrics.widthPixels;
	    
	    Drawable d;
	    switch(colorNumber) {
	    case 1:
	    	d= colors.get(serie.get(position).getColor1());
	    	break;
	    default:
	    	d= colors.get(serie.get(position).getColor2());
	    	break;
	    }
	    // The cast requires the stored drawable to be a BitmapDrawable.
	    Bitmap bitmap = ((BitmapDrawable)d).getBitmap();

		Drawable dr =  new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(bitmap, (int)(height*0.035), (int)(height*0.035), true));
		image.setImageDrawable(dr);
	}
	
	/**
	 * This takes a color name directly and scales to 5% of the screen height, so a 1920-pixel
	 * height gives 96 pixels.
	 */
	public void loadColorImage(ImageView image, String color) {
		Drawable d = colors.get(color);

		DisplayMetrics displaymetrics = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    int height = displaymetrics.heightPixels;
	    
	    Bitmap bitmap = ((BitmapDrawable)d).getBitmap();

		Drawable dr =  new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(bitmap, (int)(height*0.05), (int)(height*0.05), true));
		image.setImageDrawable(dr);
	}

}
