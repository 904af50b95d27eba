/*
 * Lets the user pick one of six bar themes, highlighting the choice saved in "MyPref" when the
 * screen opens. A tap on a tile saves the theme name and swaps all six tile backgrounds so only
 * that tile shows its selected image. When the service's appBtn exists, the tap also copies the
 * matching row of InstalledIconServices.theme into themeArray and calls setTheme, so the bar
 * changes at once. One editor is created in onCreate and shared by every tap. Interstitial ads
 * follow the same cycle as the settings screen: load on create, reload after each close, show on
 * back.
 */
package app.belderia.multiwindow;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ThemeActivity extends Activity
{
	SharedPreferences pref;
	/**
	 * Created once in onCreate and reused by every tile click. Each click commits its own put
	 * immediately.
	 */
	SharedPreferences.Editor edit;
    ImageView theme1,theme2,theme3,theme4,theme5,theme6,ivBack;
    
    //for ads
    InterstitialAd mInterstitialAdMob;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_layout);
		// Assigned before loadAdmobAd runs, because loadAdmobAd dereferences this field.
		mInterstitialAdMob = createAdmobFullAd();
		loadAdmobAd();
		pref=getSharedPreferences("MyPref", MODE_PRIVATE);
		// Defaults to "theme1" when nothing is saved. A name that is none of the six leaves every
		// tile at its layout background.
		String themeName=pref.getString("theme", "theme1");
		edit=pref.edit();
		
		theme1=(ImageView)findViewById(R.id.theme1);
		theme2=(ImageView)findViewById(R.id.theme2);
		theme3=(ImageView)findViewById(R.id.theme3);
		theme4=(ImageView)findViewById(R.id.theme4);
		theme5=(ImageView)findViewById(R.id.theme5);
		theme6=(ImageView)findViewById(R.id.theme6);
		ivBack=(ImageView)findViewById(R.id.ivBack);
		
		ivBack.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0)
			{
				onBackPressed();
				
			}
		});
		
		// Only theme1 is matched before the listeners are wired and the other five names after
		// them. At most one branch can match, so this split does not change the result.
		if(themeName.equals("theme1"))
		{
		   theme1.setBackgroundResource(R.drawable.theme1_select);
		   theme2.setBackgroundResource(R.drawable.theme2);
		   theme3.setBackgroundResource(R.drawable.theme3);
		   theme4.setBackgroundResource(R.drawable.theme4);
		   theme5.setBackgroundResource(R.drawable.theme5);
		   theme6.setBackgroundResource(R.drawable.theme6);
			 
		}
		theme1.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0)
			{
				edit.putString("theme", "theme1");
	    		edit.commit();
	    		theme1.setBackgroundResource(R.drawable.theme1_select);
	    		theme2.setBackgroundResource(R.drawable.theme2);
	    		theme3.setBackgroundResource(R.drawable.theme3);
	    		theme4.setBackgroundResource(R.drawable.theme4);
	    		theme5.setBackgroundResource(R.drawable.theme5);
	    		theme6.setBackgroundResource(R.drawable.theme6);
	    		
	    		// Skipped until the service has created appBtn, although the choice is still
	    		// saved. The row index is the tile number minus one: theme1 uses theme[0].
	    		if(InstalledIconServices.appBtn!=null)
	    		{
	    			InstalledIconServices.themeArray=InstalledIconServices.theme[0];
	    			InstalledIconServices.setTheme();
	    		}
				
			}
		});
		
		theme2.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0)
			{
				edit.putString("theme", "theme2");
	    		edit.commit();
	    		theme1.setBackgroundResource(R.drawable.theme1);
	    		theme2.setBackgroundResource(R.drawable.theme2_select);
	    		theme3.setBackgroundResource(R.drawable.theme3);
	    		theme4.setBackgroundResource(R.drawable.theme4);
	    		theme5.setBackgroundResource(R.drawable.theme5);
	    		theme6.setBackgroundResource(R.drawable.theme6);
	    		
	    		if(InstalledIconServices.appBtn!=null)
	    		{
	    			// theme2 uses theme[1], keeping the tile-number-minus-one mapping.
	    			InstalledIconServices.themeArray=InstalledIconServices.theme[1];
	    			InstalledIconServices.setTheme();
	    		}
			}
		});
		
		theme3.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0)
			{
				edit.putString("theme", "theme3");
	    		edit.commit();
	    		theme1.setBackgroundResource(R.drawable.theme1);
	    		theme2.setBackgroundResource(R.drawable.theme2);
	    		theme3.setBackgroundResource(R.drawable.theme3_select);
	    		theme4.setBackgroundResource(R.drawable.theme4);
	    		theme5.setBackgroundResource(R.drawable.theme5);
	    		theme6.setBackgroundResource(R.drawable.theme6);
	    		
	    		if(InstalledIconServices.appBtn!=null)
	    		{
	    			InstalledIconServices.themeArray=InstalledIconServices.theme[2];
	    			InstalledIconServices.setTheme();
	    		}
			}
		});
		
		theme4.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0)
			{
				edit.putString("theme", "theme4");
	    		edit.commit();
	    		theme1.setBackgroundResource(R.drawable.theme1);
	    		theme2.setBackgroundResource(R.drawable.theme2);
	    		theme3.setBackgroundResource(R.drawable.theme3);
	    		theme4.setBackgroundResource(R.drawable.theme4_select);
	    		theme5.setBackgroundResource(R.drawable.theme5);
	    		theme6.setBackgroundResource(R.drawable.theme6);
	    		
	    		if(InstalledIconServices.appBtn!=null)
	    		{
	    			InstalledIconServices.themeArray=InstalledIconServices.theme[3];
	    			InstalledIconServices.setTheme();
	    		}
			}
		});
		
		theme5.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0)
			{
				edit.putString("theme", "theme5");
	    		edit.commit();
	    		theme1.setBackgroundResource(R.drawable.theme1);
	    		theme2.setBackgroundResource(R.drawable.theme2);
	    		theme3.setBackgroundResource(R.drawable.theme3);
	    		theme4.setBackgroundResource(R.drawable.theme4);
	    		theme5.setBackgroundResource(R.drawable.theme5_select);
	    		theme6.setBackgroundResource(R.drawable.theme6);
	    		
	    		if(InstalledIconServices.appBtn!=null)
	    		{
	    			InstalledIconServices.themeArray=InstalledIconServices.theme[4];
	    			InstalledIconServices.setTheme();
	    		}
			}
		});
		
		theme6.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0)
			{
				edit.putString("theme", "theme6");
	    		edit.commit();
	    		theme1.setBackgroundResource(R.drawable.theme1);
	    		theme2.setBackgroundResource(R.drawable.theme2);
	    		theme3.setBackgroundResource(R.drawable.theme3);
	    		theme4.setBackgroundResource(R.drawable.theme4);
	    		theme5.setBackgroundResource(R.drawable.theme5);
	    		theme6.setBackgroundResource(R.drawable.theme6_select);
	    		
	    		if(InstalledIconServices.appBtn!=null)
	    		{
	    			InstalledIconServices.themeArray=InstalledIconServices.theme[5];
	    			InstalledIconServices.setTheme();
	    		}
			}
		});
		
		// Each remaining branch sets all six backgrounds, so exactly one tile looks selected for a
		// known name.
		if(themeName.equals("theme2"))
		{
		   theme1.setBackgroundResource(R.drawable.theme1);
		   theme2.setBackgroundResource(R.drawable.theme2_select);
		   theme3.setBackgroundResource(R.drawable.theme3);
		   theme4.setBackgroundResource(R.drawable.theme4);
		   theme5.setBackgroundResource(R.drawable.theme5);
		   theme6.setBackgroundResource(R.drawable.theme6);
			 
		}
		
		
		if(themeName.equals("theme3"))
		{
		   theme1.setBackgroundResource(R.drawable.theme1);
		   theme2.setBackgroundResource(R.drawable.theme2);
		   theme3.setBackgroundResource(R.drawable.theme3_select);
		   theme4.setBackgroundResource(R.drawable.theme4);
		   theme5.setBackgroundResource(R.drawable.theme5);
		   theme6.setBackgroundResource(R.drawable.theme6);
			 
		}
		
		
		if(themeName.equals("theme4"))
		{
		   theme1.setBackgroundResource(R.drawable.theme1);
		   theme2.setBackgroundResource(R.drawable.theme2);
		   theme3.setBackgroundResource(R.drawable.theme3);
		   theme4.setBackgroundResource(R.drawable.theme4_select);
		   theme5.setBackgroundResource(R.drawable.theme5);
		   theme6.setBackgroundResource(R.drawable.theme6);
			 
		}
		
		
		if(themeName.equals("theme5"))
		{
		   theme1.setBackgroundResource(R.drawable.theme1);
		   theme2.setBackgroundResource(R.drawable.theme2);
		   theme3.setBackgroundResource(R.drawable.theme3);
		   theme4.setBackgroundResource(R.drawable.theme4);
		   theme5.setBackgroundResource(R.drawable.theme5_select);
		   theme6.setBackgroundResource(R.drawable.theme6);
			 
		}
		
		if(themeName.equals("theme6"))
		{
		   theme1.setBackgroundResource(R.drawable.theme1);
		   theme2.setBackgroundResource(R.drawable.theme2);
		   theme3.setBackgroundResource(R.drawable.theme3);
		   theme4.setBackgroundResource(R.drawable.theme4);
		   theme5.setBackgroundResource(R.drawable.theme5);
		   theme6.setBackgroundResource(R.drawable.theme6_select);
		}
		
	}
	
	@Override
    public void onBackPressed() {
        // super finishes the activity before the interstitial is shown, and it is shown only if it
        // has already loaded.
        super.onBackPressed();
        ShowGoogleInterstitial();
    }

    //---load ads---
    private com.google.android.gms.ads.InterstitialAd createAdmobFullAd() {

        final com.google.android.gms.ads.InterstitialAd interAdmob = new com.google.android.gms.ads.InterstitialAd(ThemeActivity.this);
        // Uses the same ad unit resource as the settings screen.
        interAdmob.setAdUnitId(getString(R.string.interstitial_full_screen));

        interAdmob.setAdListener(new AdListener(){

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {

                // Reloads after each close so the next back press has a fresh ad.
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

        // Builds a default request. Loading is asynchronous, and isLoaded reports when it has
        // finished.
        AdRequest interstitialRequest = new AdRequest.Builder().build();

        mInterstitialAdMob.loadAd(interstitialRequest);
    }

    private void ShowGoogleInterstitial(){

        // Nothing is shown if no ad has finished loading.
        if(mInterstitialAdMob !=null){
            if(mInterstitialAdMob.isLoaded()){
                mInterstitialAdMob.show();
            }
        }
    }
}
