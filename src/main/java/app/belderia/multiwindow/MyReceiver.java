/*
 * On any broadcast it receives, starts InstalledIconServices only if default preferences hold
 * AutoStart "restart"; a missing key reads as "dontStart" and nothing starts.
 */
package app.belderia.multiwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		SharedPreferences pr = PreferenceManager.getDefaultSharedPreferences(context);
		String s = pr.getString("AutoStart", "dontStart");
		
		if(s.equals("restart"))
		{
			Intent i = new Intent(context, InstalledIconServices.class);
			context.startService(i);
		}
		else
		{
			Log.i("Status", "Don't Start");
		}
	}

}
