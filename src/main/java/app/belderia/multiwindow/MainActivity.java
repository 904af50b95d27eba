/*
 * Main screen that turns InstalledIconServices on and off and links to rating, help, settings and
 * theme screens. The toggle goes through startIconService. On API 23 and above it first checks the
 * overlay permission and, if it is missing, opens the system settings page. onActivityResult or
 * onRequestPermissionsResult then completes the start. The on/off choice is kept in three places:
 * the state field, the "state" key in "MyPref", and the "AutoStart" key in the default
 * preferences, which MyReceiver reads. Help, settings and theme also try to show an interstitial
 * ad that was loaded ahead of time.
 */
package app.belderia.multiwindow;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

@SuppressLint("NewApi")
public class MainActivity extends Activity implements OnClickListener,AnimationListener {
	/**
	 * Rating dialog from dialogFunction; it is replaced on every rate call, so the star handlers
	 * dismiss whichever dialog was built last.
	 */
	Dialog dialog;
	Button fiveStar,fourStar,threeStar,twoStar,oneStar;
	SharedPreferences pref;
	Editor editor;
	String filename;
	Bitmap bmpshare;
	ImageView ivBack,ivNote,ivNotice,ivPointing,adfreepro;
	Button tbtn;
	InterstitialAd interstitialAd;
	/**
	 * Either "T" or "F". It is read from "MyPref" in onCreate and flipped by startIconService.
	 */
	String state;
	/**
	 * 0 while the hint images are hidden, 1 while they show. Taps on ivNote switch it, and the end
	 * of the blink animation sets it back to 0.
	 */
	int hintState=0;
	Animation zoomAnim,blinkAnim;
	Animation anim;
	TextView tvstart;
	/**
	 * Builds a new title-less dialog with a transparent background but does not show it; rate does
	 * that. Five and four stars open this package's store listing; three, two and one stars show a
	 * toast and close the dialog.
	 */
	public void dialogFunction() {
		
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog);
		// Must follow setContentView, because the button lookups search the dialog's layout and
		// the listeners below need those buttons.
		dialoginit();
		
	
		fiveStar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
						+ MainActivity.this.getPackageName())));
			}
	
		});
		fourStar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
						+ MainActivity.this.getPackageName())));
			}

		});
		threeStar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Toast.makeText(getApplicationContext(), "3 Star has been Submitted..!!", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				
			}


		});
		twoStar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Toast.makeText(getApplicationContext(), "2 Star has been Submitted..!!", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			
			}


		});
		oneStar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Toast.makeText(getApplicationContext(), "1 Star has been Submitted..!!", Toast.LENGTH_SHORT).show();
				
				dialog.dismiss();
				
			}


		});
	}
	public void dialoginit() {
		
		fiveStar = (Button) dialog.findViewById(R.id.fivestar);
		fourStar = (Button) dialog.findViewById(R.id.fourstar);
		threeStar = (Button) dialog.findViewById(R.id.threestar);
		twoStar = (Button) dialog.findViewById(R.id.twostar);
		oneStar = (Button) dialog.findViewById(R.id.onestar);

	}
	
	public void help(View v) {
		
		// This local dialog is separate from the rating dialog field. Back or a touch outside
		// closes it.
		Dialog dialog = new Dialog(MainActivity.this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.help);
		
		dialog.show();
		showFBInterestial();
	}
	/**
	 * Must run before onCreate attaches listeners, because it assigns ivNote, zoomAnim and
	 * blinkAnim.
	 */
	public void noteInit() {
		ivNote=(ImageView)findViewById(R.id.note);
		ivNotice=(ImageView)findViewById(R.id.notice);
		ivPointing=(ImageView)findViewById(R.id.pointing);
		
		// The hint images stay hidden until the note image is tapped.
		ivNotice.setVisibility(View.INVISIBLE);
		ivPointing.setVisibility(View.INVISIBLE);
		zoomAnim=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_inanim);
	  	blinkAnim=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the end of the blink animation hides the hint. Ending the zoom animation changes
		// nothing, so the hint lasts as long as blinkAnim runs.
		if(animation==blinkAnim) {
			ivNotice.clearAnimation();
			ivPointing.clearAnimation();
			ivNotice.setVisibility(View.GONE);
			ivPointing.setVisibility(View.GONE);
			hintState=0;
			}
		
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	/**
	 * Back finishes this activity and starts StartingActivity in a cleared task, so no older
	 * activities stay beneath it. The ivBack image goes through here too.
	 */
	@Override
	public void onBackPressed() 
	{
		 super.onBackPressed();
		 Intent intent=new Intent(this,StartingActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		 startActivity(intent);
	}

	/**
	 * Required by the OnClickListener interface; every view here gets its own anonymous listener
	 * instead.
	 */
	@Override
	public void onClick(View v) 
	{}
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_first);  
			// Loading starts early so an ad may be ready when help, settings or theme is first
			// used.
			LoadFBInterestial();
			tvstart=(TextView)findViewById(R.id.tvstart);
			
			ivBack=(ImageView)findViewById(R.id.ivBack);
			ivBack.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				onBackPressed();
				}
			});
		adfreepro=(ImageView)findViewById(R.id.promultiw);
		         adfreepro.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
			
			pref = getSharedPreferences("MyPref", MODE_PRIVATE);

			tbtn = (Button)findViewById(R.id.serviceToggleButton);
			
		    noteInit();
			state = pref.getString("state", null);

		    // On first launch the key is missing; "F" is saved so later launches read a value.
		    if(state == null)
			{
			state = "F";
			editor = pref.edit();
	        editor.putString("state", "F");
	        editor.commit();
			}
		     
		    tbtn.setOnClickListener(new OnClickListener() 
		     {

				@Override
				public void onClick(View v)
				{
             		// From API 23 the overlay permission must be granted by the user. Without it,
             		// the settings page for this package opens, tagged with requestCode, and the
             		// result callbacks start the service afterwards.
             		if (Build.VERSION.SDK_INT >= 23)
             		{
   					if(Settings.canDrawOverlays(MainActivity.this)){
           				startIconService();
           			}
           			else{
           				Log.d("window", "permition requested");
           				startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), requestCode);
           			}
             		}else{
            			startIconService();

             		}
					
				}
			});
		     
			zoomAnim.setAnimationListener(this);
			blinkAnim.setAnimationListener(this);
			ivNote.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tvstart.setVisibility(View.INVISIBLE);
					// The first tap shows both hint images, zooming the notice and blinking the
					// pointer. A second tap before the blink ends clears both, hides them and
					// brings tvstart back.
					if(hintState==0){
					 hintState=1;
					 ivNotice.setVisibility(View.VISIBLE);
					 ivNotice.startAnimation(zoomAnim);
					 ivPointing.setVisibility(View.VISIBLE);
					 ivPointing.startAnimation(blinkAnim);
		              }
					else if(hintState==1){
						 ivNotice.clearAnimation();
						 ivPointing.clearAnimation();
					   ivNotice.setVisibility(View.GONE);
					   ivPointing.setVisibility(View.GONE);
					   tvstart.setVisibility(View.VISIBLE);
					   hintState=0;
					 }
				}
			});
			Button settings=(Button)findViewById(R.id.settings);
			settings.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),SettingsActivity.class);
				startActivity(i);
				showFBInterestial();
				}
			});
			
		    // The button shows "on" only when the stored state is "T" and the service reports it
		    // is running. A stored "T" left over after the service stopped still shows "off".
		    if(state.equals("F") || (InstalledIconServices.isServiceRunning == false))
			{
				tbtn.setBackgroundResource(R.drawable.off);
			}
		    else tbtn.setBackgroundResource(R.drawable.on);
		}
	    /**
	     * Must equal the value compared in onRequestPermissionsResult and onActivityResult.
	     */
	    int requestCode=1234;
	    @TargetApi(23)
		@Override
		public void onRequestPermissionsResult(int requestCode,
				String[] permissions, int[] grantResults)
		{
	   	 Log.d("window", requestCode+"  "+java.util.Arrays.toString(permissions)+"  "+java.util.Arrays.toString(grantResults));
	   	 // grantResults can be empty when the request is interrupted, so the length is checked
	   	 // before index 0 is read.
	   	 if(requestCode== this.requestCode && grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
	   	 {
	   		 startIconService();
	   	
	   	 }
		}
	    @TargetApi(23)
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{
	   	 // The overlay settings screen gives no result code; the service starts once the
	   	 // permission is on.
	   	 if(requestCode== this.requestCode && Settings.canDrawOverlays(this))
	   	 {
	   		 startIconService();
	   	 }
		}

		public void rate(View v)
		{
			dialogFunction();
			dialog.show();
		
		}

		/**
		 * Creates a new ad object with the placement id from resources and starts an asynchronous
		 * load. The listener does nothing, so errors are ignored, and showFBInterestial finds
		 * nothing to show until a load succeeds.
		 */
		private void LoadFBInterestial() {
			interstitialAd = new InterstitialAd(this,this.getString(R.string.interstitial_fb));
	        interstitialAd.setAdListener(new InterstitialAdListener() {

	            @Override
	            public void onError(Ad ad, AdError adError) {
	            }

	            @Override
	            public void onAdLoaded(Ad ad) {
	                // Ad loaded callback
	            }

				@Override
				public void onLoggingImpression(Ad arg0) {
					
				}

				@Override
				public void onInterstitialDisplayed(Ad arg0) {
					
				}

				@Override
				public void onInterstitialDismissed(Ad arg0) {
					
				}

				@Override
				public void onAdClicked(Ad arg0) {
					
				}
	        });

	        // load the ad
	        interstitialAd.loadAd();
		}


		private void showFBInterestial() {
			
			// Shows the ad only if it has finished loading, then loads a fresh one, because a
			// shown interstitial is used up.
			if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			    interstitialAd.show();
			    LoadFBInterestial();
	        }
		}

		/**
		 * Works as a toggle. If state is not "F" and the service is running, it stops the service
		 * and sets AutoStart to "dontStart". Otherwise it starts the service, saves "T" to
		 * "MyPref" and sets AutoStart to "restart". Example: state is "T" but isServiceRunning is
		 * false; the else branch runs and the service starts again instead of stopping.
		 */
		public void startIconService()
		{
			 // This local editor writes the default preferences that MyReceiver reads. It hides
			 // the field editor, which writes "MyPref".
			 Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
				
			
			 Intent i = new Intent(getApplicationContext(), InstalledIconServices.class);
					if (!state.equals("F")
							&& InstalledIconServices.isServiceRunning)
					{
						state = "F";
						tbtn.setBackgroundResource(R.drawable.off);
						stopService(i);
						editor.putString("AutoStart", "dontStart");
				        editor.commit();
					} else {
						state = "T";
						tbtn.setBackgroundResource(R.drawable.on);
						// The field editor is fetched again from pref, so the "state" key goes to
						// "MyPref" and not to the default preferences.
						this.editor = pref.edit();
						this.editor.putString("state", "T");
						this.editor.commit();
						startService(i);
						editor.putString("AutoStart", "restart");
				        editor.commit();
					}
		}
		public void theme(View v)
		{
			Intent i = new Intent(this,
					ThemeActivity.class);
			startActivity(i);
			showFBInterestial();
			
		}
		
		
	
}
