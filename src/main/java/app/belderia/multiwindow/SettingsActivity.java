/*
 * Shows the settings screen that tunes the floating app bar kept in InstalledIconServices' static
 * fields: animation speed, the sort order of the favourite app list, and bar opacity. onCreate
 * reads the saved choices, highlights the matching buttons and places the seek bar, and then wires
 * listeners. Each listener saves the new choice, pushes it into the service's static fields when
 * they already exist, and re-highlights its button group. Speed and sort order are kept in the
 * "MyPref" file, while opacity is kept in the default shared preferences, so each key must be read
 * from the store it is written to. A full-screen interstitial is loaded on create, reloaded after
 * each close and shown on back.
 */
package app.belderia.multiwindow;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Collections;
import java.util.Comparator;

public class SettingsActivity extends Activity
{
    //for ads
    InterstitialAd mInterstitialAdMob;
    /**
     * Handle on the "MyPref" file. The speed and sort listeners call edit() on it for each click,
     * so every click writes through its own editor.
     */
    SharedPreferences pref;
    /**
     * Opacity slider. onCreate restores stored values 0 to 10 into it, and OpacityChangeListener
     * turns each step into an alpha.
     */
    SeekBar mySeekBar;

    public static final int TTL_SECONDS_DEFAULT = 300;

    private void requestNewInterstitial() {}

    /**
     * Reorders the service's shared favourite list in place and then tells its adapter to redraw.
     * "alpha" sorts by label, "recuse" puts the smallest rec_used first, "mostuse" puts the
     * largest no_used first, and any other key only redraws. When the list is null nothing
     * happens, not even the redraw, so this can be called before the service has built its list.
     */
    public static void sort(String key)
    {
    	if(InstalledIconServices.favAppList!=null)
    	{
    	if(key.equals("alpha"))
    	{
	        Collections.sort(InstalledIconServices.favAppList,new AppLabelComparator());
	        // Without this notify the list on screen keeps showing the old order even though the
	        // backing list has been reordered.
	        InstalledIconServices.listadap.notifyDataSetChanged();
    	}
    	else if(key.equals("recuse"))
    	{
            Collections.sort(InstalledIconServices.favAppList,new Comparator<ApplicationInformation>()
            {
                    @Override
                    public int compare(ApplicationInformation lhs, ApplicationInformation rhs)
                    {
                        // Ascending order: rec_used 3 against 7 gives 3 - 7 = -4, so the entry
                        // with 3 comes first.
                        return lhs.rec_used-rhs.rec_used;
                    }
            });
    	    InstalledIconServices.listadap.notifyDataSetChanged();

    	}
    	else if(key.equals("mostuse"))
    	{
            Collections.sort(InstalledIconServices.favAppList,new Comparator<ApplicationInformation>()
            {
                    @Override
                    public int compare(ApplicationInformation lhs, ApplicationInformation rhs)
                    {
                        // The operands are swapped to get descending order: no_used 5 against 9
                        // gives 9 - 5 = 4, so the entry used 9 times comes first.
                        return rhs.no_used-lhs.no_used;
                    }
            });
    	    InstalledIconServices.listadap.notifyDataSetChanged();

    	}
    	else
    	{
    		
    	    InstalledIconServices.listadap.notifyDataSetChanged();
    	}
    	}
    }
    @Override
    public void onBackPressed() {
        // super finishes the activity first. The interstitial is then shown only if it has already
        // loaded, so leaving the screen never waits on the network.
        super.onBackPressed();
        ShowGoogleInterstitial();
    }

    
    
	@Override  
	protected void onCreate(Bundle savedInstanceState) 
    {  
		super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_settings);
        
        // The ad object must be assigned before loadAdmobAd runs, because loadAdmobAd dereferences
        // mInterstitialAdMob.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        
        ImageView ivBack=(ImageView)findViewById(R.id.ivBack);
        
        final ImageView fast=(ImageView)findViewById(R.id.fast_speed);
        final ImageView medium=(ImageView)findViewById(R.id.medium_speed);
        final ImageView slow=(ImageView)findViewById(R.id.slow_speed);
        final ImageView alphabet=(ImageView)findViewById(R.id.sort_alphabet);
        final ImageView recent=(ImageView)findViewById(R.id.sort_recent);
        final ImageView most=(ImageView)findViewById(R.id.sort_mostUse);
        mySeekBar=(SeekBar)findViewById(R.id.custom_seek);
        
       
       
     final TextView Speed_text=(TextView)findViewById(R.id.speedofbar_text);
     final TextView arrange_text=(TextView)findViewById(R.id.arrange_icon_text);
     final TextView opacity_text=(TextView)findViewById(R.id.slidebar_opacity_text);
     // Loads the custom font from the app assets and applies it to all three section headings.
     Typeface type = Typeface.createFromAsset( getResources().getAssets(),"fonts1.ttf");
     Speed_text.setTypeface(type);
     arrange_text.setTypeface(type);
     opacity_text.setTypeface(type);
     
     pref =getSharedPreferences("MyPref",MODE_PRIVATE);
     
     // The default of 300 matches none of the cases below, so until a speed is tapped no speed
     // button is highlighted and the layout backgrounds stay.
     int speed=pref.getInt("animspeed",300);
     switch(speed)
     {
     
     case 200:
    	 fast.setBackgroundResource(R.drawable.fast_onclick);
    	 medium.setBackgroundResource(R.drawable.medium);
    	 slow.setBackgroundResource(R.drawable.slow);
    	 break;
     
     case 400:
    	 fast.setBackgroundResource(R.drawable.fast);
    	 medium.setBackgroundResource(R.drawable.medium_onclick);
    	 slow.setBackgroundResource(R.drawable.slow);
    	 break;
     
     case 600:
         fast.setBackgroundResource(R.drawable.fast);
    	 medium.setBackgroundResource(R.drawable.medium);
    	 slow.setBackgroundResource(R.drawable.slow_onclick);
    	 break;
     
     default:break;
     }
     
   pref=getSharedPreferences("MyPref", MODE_PRIVATE);
   
   // A stored value other than the three known keys leaves all three sort buttons at their layout
   // backgrounds.
   String Orderby=pref.getString("orderby","alpha");
   if(Orderby.equals("alpha"))
   {
	   
       alphabet.setBackgroundResource(R.drawable.alphabet_onclick);
       most.setBackgroundResource(R.drawable.most);
       recent.setBackgroundResource(R.drawable.recent);
       
   }
   else if(Orderby.equals("recuse"))
   {
       alphabet.setBackgroundResource(R.drawable.alphabet);
       most.setBackgroundResource(R.drawable.most);
       recent.setBackgroundResource(R.drawable.recent_onclick);
   }
   else if(Orderby.equals("mostuse"))
   {
       alphabet.setBackgroundResource(R.drawable.alphabet);
       most.setBackgroundResource(R.drawable.most_oncclick);
       recent.setBackgroundResource(R.drawable.recent);
   }
   // Opacity comes from the default preferences, not "MyPref", because OpacityChangeListener
   // writes it there. It defaults to 0 when nothing is stored, and a value outside 0 to 10 falls
   // through the switch and leaves the slider where the layout put it.
   SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
   int storedOpacity=sp.getInt("opacity",0);
  
   switch(storedOpacity)
   {
   case 0:
	   mySeekBar.setProgress(0);
	   break;
   case 1:
	   mySeekBar.setProgress(1);
	   break;
   case 2:
	   mySeekBar.setProgress(2);
	   break;
   case 3:
	   mySeekBar.setProgress(3);
	   break;
   case 4:
	   mySeekBar.setProgress(4);
	   break;
   case 5:
	   mySeekBar.setProgress(5);
	   break;
   case 6:
	   mySeekBar.setProgress(6);
	   break;
   case 7:
	   mySeekBar.setProgress(7);
	   break;
   case 8:
	   mySeekBar.setProgress(8);
	   break;
   case 9:
	   mySeekBar.setProgress(9);
	   break;
   case 10:
	   mySeekBar.setProgress(10);
	   break;
  
   }
     // Each speed button saves its duration in ms (200, 400 or 600) and applies it at once to both
     // service animations. The null check looks only at animate, so animateback is expected to
     // exist whenever animate does.
     fast.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v)
		{
			 SharedPreferences.Editor edit=pref.edit();
			 edit.putInt("animspeed", 200);
			 if(InstalledIconServices.animate!=null)
			 {
			 InstalledIconServices.animate.setDuration(200L);
			 InstalledIconServices.animateback.setDuration(200L);
			 }
			 edit.commit();
			 fast.setBackgroundResource(R.drawable.fast_onclick);
			 medium.setBackgroundResource(R.drawable.medium);
			 slow.setBackgroundResource(R.drawable.slow);
			
		}
	});
     
     medium.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			 SharedPreferences.Editor edit=pref.edit();
    			 edit.putInt("animspeed", 400);
    			 if(InstalledIconServices.animate!=null)
    			 {
    			 InstalledIconServices.animate.setDuration(400L);
    			 InstalledIconServices.animateback.setDuration(400L);
    			 }
    			 edit.commit();
    			 fast.setBackgroundResource(R.drawable.fast);
    			 medium.setBackgroundResource(R.drawable.medium_onclick);
    			 
    			 slow.setBackgroundResource(R.drawable.slow);
    			
    		}
    	});
     
     slow.setOnClickListener(new View.OnClickListener() {
 		
 		@Override
 		public void onClick(View v) {
 			   SharedPreferences.Editor edit=pref.edit();
				 edit.putInt("animspeed", 600);
				 if(InstalledIconServices.animate!=null)
				 {
				 InstalledIconServices.animate.setDuration(600L);
				 InstalledIconServices.animateback.setDuration(600L);
				 }
				 edit.commit();
 			fast.setBackgroundResource(R.drawable.fast);
 			medium.setBackgroundResource(R.drawable.medium);
 			 slow.setBackgroundResource(R.drawable.slow_onclick);
 			
 		}
 	});
     
     // Each sort button saves the key so the next onCreate highlights it, sets the service's
     // static OrderBy, and then sorts the live list right away through sort().
     alphabet.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v)
		{
			 SharedPreferences.Editor edit=pref.edit();
			 edit.putString("orderby", "alpha");
			 edit.commit();
			 InstalledIconServices.OrderBy="alpha";
			 sort("alpha");
			 alphabet.setBackgroundResource(R.drawable.alphabet_onclick);
			 most.setBackgroundResource(R.drawable.most);
			 recent.setBackgroundResource(R.drawable.recent);
			
			
		}
	});
     
     most.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				 SharedPreferences.Editor edit=pref.edit();
				 edit.putString("orderby", "mostuse");
				 edit.commit();
				 InstalledIconServices.OrderBy="mostuse";
				 sort("mostuse");
				 alphabet.setBackgroundResource(R.drawable.alphabet);
				 most.setBackgroundResource(R.drawable.most_oncclick);
				 recent.setBackgroundResource(R.drawable.recent);
			}
		});
     
     recent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				 SharedPreferences.Editor edit=pref.edit();
				 edit.putString("orderby", "recuse");
				 edit.commit();
				 InstalledIconServices.OrderBy="recuse";
				 sort("recuse");
				 alphabet.setBackgroundResource(R.drawable.alphabet);
				 most.setBackgroundResource(R.drawable.most);
				 recent.setBackgroundResource(R.drawable.recent_onclick);
				
			}
		});
     
     // Attached after the setProgress calls above, so restoring the stored value does not trigger
     // a write.
     mySeekBar.setOnSeekBarChangeListener(new OpacityChangeListener());
     
    // The back arrow goes through onBackPressed, so it also gets the interstitial.
    ivBack.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0)
		{
			onBackPressed();
			
		}
	});
     
	}  
	
	//---load ads---
	private com.google.android.gms.ads.InterstitialAd createAdmobFullAd() {

        final com.google.android.gms.ads.InterstitialAd interAdmob = new com.google.android.gms.ads.InterstitialAd(SettingsActivity.this);
        // The ad unit id comes from a string resource. The listener below keeps one ad ready after
        // each show.
        interAdmob.setAdUnitId(getString(R.string.interstitial_full_screen));

        interAdmob.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {

                // Requests the next ad as soon as one is dismissed, so a later back press has one
                // to show.
                loadAdmobAd();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        return interAdmob;

    }

    private void loadAdmobAd(){

        // Builds a default request with no targeting. Loading is asynchronous, and isLoaded turns
        // true only once it completes.
        AdRequest interstitialRequest = new AdRequest.Builder().build();

        mInterstitialAdMob.loadAd(interstitialRequest);
    }

    private void ShowGoogleInterstitial(){

        // Does nothing when no ad has finished loading yet, rather than blocking.
        if(mInterstitialAdMob !=null){
            if(mInterstitialAdMob.isLoaded()){
                mInterstitialAdMob.show();
            }
        }
    }

    /**
     * Saves every slider position and, when the service's bar exists, applies it as transparency.
     */
    class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener
	{
		/**
		 * One editor of the default preferences, where onCreate and the service read "opacity",
		 * is created with the listener and reused for every commit.
		 */
		SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        SharedPreferences opacity;

              @Override
              public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
              {
                     // fromUser is not checked, so a change made by code is saved just like one
                     // made by touch.
                     editor.putInt("opacity", progress);
                     editor.commit();
                     // Only ButtonIcon is checked, and container is used alongside it. Each step
                     // lowers the background alpha (0 to 255) by 25 and the icon alpha (0 to 1) by
                     // 0.1: step 3 gives 175 and 0.7. Step 0 is fully opaque at 255, so the first
                     // step drops 30. Steps 9 and 10 both give 25 and 0.1, so the bar never
                     // becomes fully transparent.
                     if(InstalledIconServices.ButtonIcon!=null)
                     {
                     switch(progress)
                     {
                           case 0:
                        	    InstalledIconServices.container.getBackground().setAlpha(255);
                        	    InstalledIconServices.ButtonIcon.setAlpha(1.0f);

                                break;

                           case 1:
                                InstalledIconServices.container.getBackground().setAlpha(225);
                                InstalledIconServices.ButtonIcon.setAlpha(0.9f);

                                break;


                           case 2:
                                InstalledIconServices.container.getBackground().setAlpha(200);
                                InstalledIconServices.ButtonIcon.setAlpha(0.8f);

                                break;

                           case 3:
                                InstalledIconServices.container.getBackground().setAlpha(175);
                                InstalledIconServices.ButtonIcon.setAlpha(0.7f);

                                break;

                           case 4:
                                InstalledIconServices.container.getBackground().setAlpha(150);
                                InstalledIconServices.ButtonIcon.setAlpha(0.6f);

                                break;

                           case 5:
                                InstalledIconServices.container.getBackground().setAlpha(125);
                                InstalledIconServices.ButtonIcon.setAlpha(0.5f);

                                break;
                           
                           case 6:
                                InstalledIconServices.container.getBackground().setAlpha(100);
                                InstalledIconServices.ButtonIcon.setAlpha(0.4f);

                                break;
                         
                           case 7:
                               InstalledIconServices.container.getBackground().setAlpha(75);
                               InstalledIconServices.ButtonIcon.setAlpha(0.3f);

                               break;
              
                           case 8:
                               InstalledIconServices.container.getBackground().setAlpha(50);
                               InstalledIconServices.ButtonIcon.setAlpha(0.2f);

                               break;
                            
                           case 9:
                              InstalledIconServices.container.getBackground().setAlpha(25);
                              InstalledIconServices.ButtonIcon.setAlpha(0.1f);

                              break;
                         
                           case 10:
                               InstalledIconServices.container.getBackground().setAlpha(25);
                               InstalledIconServices.ButtonIcon.setAlpha(0.1f);

                               break;


                       }
                     }
             }

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) 
		{
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) 
		{
			
		}
    }
	/**
	 * Sorts by AppLabel with String.compareTo, which is case-sensitive. Every uppercase initial
	 * sorts before any lowercase one, so "Zoo" comes before "apple", and a null AppLabel throws.
	 */
	static class AppLabelComparator implements Comparator<ApplicationInformation>
	{
		
		public int compare(ApplicationInformation o1, ApplicationInformation o2) 
		{
			return o1.AppLabel.compareTo(o2.AppLabel);
		}
		
	}
}
