/*
 * Lists the chosen apps by label and icon from ApplicationInformation entries. When
 * InstalledIconServices.execMode is false, tapping a row removes it from favAppList. Otherwise,
 * while the container is open, a tap launches the app, updates usage counters, re-sorts the list
 * and plays the container's closing animation. The static SELECT_POS and POS2 mark which rows show
 * the arrange overlay. mode and moveEle move one entry above or below another through swaps of
 * neighbouring entries.
 */
package app.belderia.multiwindow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectedAppsAdapter extends ArrayAdapter<ApplicationInformation>
{
	Context context;
	List<ApplicationInformation> applist;
	PackageManager pm;
	int id;

	private WindowManager wm;

	private android.view.WindowManager.LayoutParams params;
    private View showDialogList;
	
    Button cancel,swap,placeAbove,placeBelow;
	/**
	 * Type codes for mode: place the moved entry above or below the target.
	 */
	static final int ABOVE=1,BELOW=-1;
	AlertDialog itemDialog;
	public SelectedAppsAdapter(Context context, int resource,
			List<ApplicationInformation> objects) {
		super(context, resource, objects);
		this.context = context;
		applist = objects;
		id = resource;
		pm = context.getPackageManager();
		wm = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		
		// A 300-pixel-wide, centered TYPE_PHONE window that takes no focus and lets touches
		// outside it pass through.
		params = new android.view.WindowManager.LayoutParams(300, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				PixelFormat.RGBA_8888);
		params.gravity = Gravity.CENTER;

	}
	
	public CharSequence getlabel(int i) {
		return applist.get(i).AppLabel;
	}

	/**
	 * Falls back to the default activity icon when the package is no longer installed.
	 */
	public Drawable getIcon(int i) {

		ApplicationInfo info = null;
		try {
			info = pm.getApplicationInfo(applist.get(i).PackageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return pm.getDefaultActivityIcon();
		}

		return pm.getApplicationIcon(info);
	}

	/**
	 * Returns null for a package with no launcher activity, which getView checks before launching.
	 */
	public Intent getLaunchIntent(int i) {
		return pm.getLaunchIntentForPackage(applist.get(i).PackageName);
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(id, null);
		}
		
		 // The arrange overlay fills the row except for a 5-pixel right margin. New params are set
		 // on every bind, including recycled views.
		 RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		 p.rightMargin = 5;
	     View arrange=v.findViewById(R.id.arrangeOverlay);
	     arrange.setLayoutParams(p);

		
		// The listener is attached again on every bind because a recycled view must capture the
		// current position.
		v.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {			
				
					if (InstalledIconServices.execMode == false) 
					{
						InstalledIconServices.favAppList.remove(position);
						InstalledIconServices.listadap.notifyDataSetChanged();
								
					} else {
						if(InstalledIconServices.isContainerOpened==true){
						if (applist != null && applist.size() > 0 && getLaunchIntent(position) != null)
						{
							
							context.startActivity(getLaunchIntent(position));
							
						}

						// no_used counts total launches. rec_used counts taps since each app was
						// last launched. Example: values 2, 0, 5 and a tap on index 0 become 3, 1,
						// 6, then index 0 is set back to 0, giving 0, 1, 6.
						ApplicationInformation launched=InstalledIconServices.favAppList.get(position);
						   launched.no_used++;
						   for (int i = 0; i < InstalledIconServices.favAppList.size(); i++) {
				    		   ApplicationInformation f = InstalledIconServices.favAppList.get(i);
                              f.rec_used++;
				    	   }
						   InstalledIconServices.favAppList.get(position).rec_used = 0;
						   SettingsActivity.sort(InstalledIconServices.OrderBy);
						   InstalledIconServices.container.startAnimation(InstalledIconServices.animateback);
					}	
						
					}
				
			}
		});

		TextView favTxt = (TextView) v.findViewById(R.id.favAppText);
		ImageView favAppicon = (ImageView) v.findViewById(R.id.favAppicon);

		favAppicon.setFocusable(false);
		favTxt.setFocusable(false);
		
		
		

		final ImageView crossicon = (ImageView) v.findViewById(R.id.appcross);
		
		if (InstalledIconServices.execMode == true) 
		{
			crossicon.setVisibility(View.GONE);
		}
		else
		{
			crossicon.setVisibility(View.VISIBLE);
		}
		// The overlay shows on the selected row and the second marked row. The reset values -100
		// and -200 match no valid position, so after resetPOS every overlay is hidden.
		if (SELECT_POS == position || position == POS2) 
		{
			if (SELECT_POS == position) 
			{
				
			}
			
			arrange.setVisibility(View.VISIBLE);
		} 
		else 
		{
			arrange.setVisibility(View.GONE);
		}

		if (applist != null && applist.size() > 0) 
		{

			favTxt.setText(getlabel(position));
			favAppicon.setImageDrawable(getIcon(position));
		}

		return v;
	}

	static int SELECT_POS = -100;
	static int POS2 = -200;

	static void resetPOS() {
		SELECT_POS = -100;
		POS2 = -200;
	}

	/**
	 * Example with [A,B,C,D] and BELOW: moving index 0 below index 2 calls moveEle(0,2), giving
	 * [B,C,A,D]. Moving index 3 below index 0 calls moveEle(3,1), giving [A,D,B,C]. With ABOVE,
	 * moving 0 to 2 calls moveEle(0,1), giving [B,A,C,D]. Equal indices or any other type leave
	 * the list as it is.
	 */
	public static void mode(ArrayList<ApplicationInformation> al, int oldIndex,int newIndex,int type){
		switch (type) {
		case BELOW:
			if(oldIndex<newIndex)
				moveEle(al, oldIndex, newIndex);
			else if (oldIndex>newIndex)
				moveEle(al, oldIndex, newIndex+1);
			break;
		
		case ABOVE:
			if(oldIndex<newIndex)
			moveEle(al, oldIndex, (newIndex-1));
			else if (oldIndex>newIndex)
				moveEle(al, oldIndex, newIndex);
		   break;
	
		}
	
	}
	/**
	 * Moves one entry step by step through swaps of neighbours, shifting the entries in between
	 * one place toward the old slot. Both indices must lie within the list, or Collections.swap
	 * throws IndexOutOfBoundsException.
	 */
	public static void moveEle(ArrayList<ApplicationInformation> al,int oldIndex,int newIndex){
		if(oldIndex<newIndex){
			for (int s = oldIndex; s < newIndex; s++) {
				Collections.swap(al, s, s+1);
				}
		}else if(oldIndex>newIndex){
			for(int s=oldIndex;s>newIndex;s--)
			Collections.swap(al, s, s-1);
		}
		
	}

}
