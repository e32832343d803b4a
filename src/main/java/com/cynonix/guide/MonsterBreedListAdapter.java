/*
 * Binds a list of Monster objects to list rows that show the egg name, level, incubation hours and
 * two colour icons. The constructor loads one drawable per colour from the assets into a map keyed
 * by localized colour names. getView looks up each monster's two colour strings in that map,
 * scales the image to the screen and sets it on the row. Rows are tinted grey when the monster is
 * marked as owned, and otherwise alternate between two translucent colours by list index. The
 * public single-colour loader reuses the same map for callers outside the list.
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

public class MonsterBreedListAdapter extends BaseAdapter {
	 
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<Monster> serie;
    /**
     * Maps a colour name to its icon and is filled once by loadColors. The keys are localized
     * strings from resources, so a monster's colour values must equal them exactly for a lookup to
     * find an icon.
     */
    private HashMap<String, Drawable> colors;
    /**
     * Alternating backgrounds for monsters not owned, indexed by list index modulo the array
     * length of 2.
     */
    private int[] bGColors= {0xAAD4EC53, 0xAAFF7B5A};
    /**
     * Background for rows whose monster has haveIt equal to 1.
     */
    private int haveItColor = 0xAA333333;
    

    public MonsterBreedListAdapter(Activity activity, ArrayList<Monster> serie) {
        this.activity = activity;
        // Changes the process-wide default locale, so every later default-locale formatting in the
        // app is affected, not only this adapter.
        Locale.setDefault(Locale.ENGLISH);
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.serie = serie;
        colors= new HashMap<String, Drawable>();
        // Must run after colors is created and activity is set, because loadColors reads both.
        loadColors();
    }
    
    /**
     * Opens each colour asset and decodes it into the map. All twelve loads share one try block,
     * so the first asset that fails to open stops the remaining loads and shows the error toast,
     * and the later colours stay absent from the map.
     */
    private void loadColors(){
		try {
			InputStream ims = activity.getAssets().open("Colors/Fire.png");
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
        return 0;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
        View vi = convertView;
 
        // Reuses a recycled row when one is given. Every text, icon and the background are set
        // below in either case, so nothing from the row's previous monster stays visible.
        if (convertView == null)
            vi = inflater.inflate(R.layout.dragon_breed_list_row, null);
        
        TextView name = (TextView) vi.findViewById(R.id.textViewName);
        TextView incub = (TextView)vi.findViewById(R.id.textViewIncub);
        TextView level= (TextView) vi.findViewById(R.id.TextViewLevel);
        ImageView color1= (ImageView) vi.findViewById(R.id.imageViewBreedColor1);
        ImageView color2= (ImageView) vi.findViewById(R.id.imageViewBreedColor2);
        
        // Owned monsters get the grey tint. Others alternate by their index in serie: index 4
        // gives 4 % 2 = 0 and the first colour, and index 5 gives the second.
        if(serie.get(position).getHaveIt()==1){
  		  vi.setBackgroundColor(haveItColor);
        }else{
  		  int colorPos=serie.indexOf(serie.get(position))%bGColors.length;
  		  vi.setBackgroundColor(bGColors[colorPos]);
        }
      
        
        name.setText(serie.get(position).getEggName());

        level.setText(serie.get(position).getLvlAvailable());
        // The incubation time is concatenated with the localized hours suffix, with no separator
        // added between them.
        incub.setText(serie.get(position).getIncubTime() + activity.getString(R.string.Hours));
        
        loadColorImage(color1, position, 1);
        loadColorImage(color2, position, 2);
        
       
 
        return vi;
    }
    
	/**
	 * Uses colour 1 when colorNumber is 1 and colour 2 for any other value. It then rescales the
	 * map's bitmap to a square whose side is 3% of the screen height: a height of 1920 px gives
	 * (int) 57.6 = 57 px. The cast to BitmapDrawable requires the asset to have decoded as a
	 * bitmap image.
	 */
	private void loadColorImage(ImageView image, int position, int colorNumber){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int widthPixels = displaymetrics.widthPixels;
        
         Drawable d;
         
         switch(colorNumber){
         case 1:
        	 d= colors.get(serie.get(position).getColor1());
             break;
	     default:
	    	 d= colors.get(serie.get(position).getColor2());
	     }

        Bitmap bitmap =((BitmapDrawable)d).getBitmap();
		Drawable dr =new BitmapDrawable (activity.getResources(),Bitmap.createScaledBitmap(bitmap,(int) (height*0.03) ,(int) (height*0.03), true));
		image.setImageDrawable(dr);
	}
	
	/**
	 * Sets the map's drawable without scaling. A name that is not in the map yields null, which
	 * leaves the ImageView with no image.
	 */
	public void loadColorImage(ImageView image, String color){
		   Drawable d= colors.get(color);
		   image.setImageDrawable(d);
	}
}
