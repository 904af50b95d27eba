/*
 * Builds the overlay once in onCreate: it inflates the bar and fills favAppList with one entry per
 * launcher activity. It then applies the saved order, animation speed, theme and opacity, wires
 * the button, and only then adds the view to the WindowManager. onCreate must run before
 * SettingsActivity, ThemeActivity or the list adapter touch a static field, and onDestroy removes
 * the view and nulls them again. Choices are read from MyPref, except opacity, which is kept in
 * the default preferences.
 */
package app.belderia.multiwindow;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The floating bar. A button drawn over other apps opens a panel listing every launchable app in
 * the saved order; a long press on the button switches between launching and removing apps. The
 * static fields let the Settings and Theme screens change the running bar; they are null while it
 * is stopped.
 */
public class InstalledIconServices extends Service {
	/**
	 * When execMode is true a tapped row launches its app, and when false it removes it;
	 * isContainerOpened becomes true as the panel opens and false only once the fade-out ends.
	 */
	public static boolean isServiceRunning = false, execMode = true, isContainerOpened = false;
	public static ArrayList<ApplicationInformation> favAppList;
	public static SelectedAppsAdapter listadap;
	public static String OrderBy = "alpha";
	public static Animation animate, animateback;
	public static View appBtn, container;
	public static ImageView ButtonIcon;
	/**
	 * Six colour sets, one for each theme tile: the button's colour, then the panel's.
	 */
	public static final int[][] theme = { { 0xFF1565C0, 0xFF0D47A1 }, { 0xFFC62828, 0xFF8E0000 },
			{ 0xFF2E7D32, 0xFF1B5E20 }, { 0xFF6A1B9A, 0xFF4A148C }, { 0xFFEF6C00, 0xFFBF360C },
			{ 0xFF00695C, 0xFF004D40 } };
	public static int[] themeArray = theme[0];

	WindowManager wm;
	View bar;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isServiceRunning = true;
		execMode = true;
		isContainerOpened = false;
		SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);

		// It is inflated without a parent, so the root's layout attributes are ignored; the
		// WindowManager params below size and place it instead.
		bar = LayoutInflater.from(this).inflate(R.layout.icon_bar, null);
		appBtn = bar.findViewById(R.id.appBtn);
		ButtonIcon = (ImageView) bar.findViewById(R.id.ButtonIcon);
		container = bar.findViewById(R.id.container);
		// The backgrounds are created as GradientDrawables here because setTheme and the opacity
		// code cast them back, so setTheme must not run before this.
		GradientDrawable button = new GradientDrawable();
		button.setShape(GradientDrawable.OVAL);
		appBtn.setBackground(button);
		container.setBackground(new GradientDrawable());

		favAppList = new ArrayList<ApplicationInformation>();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// Each launcher activity becomes its own entry with counters at zero, so a package with
		// two launcher activities appears twice; this app's own entry is included.
		for (ResolveInfo info : getPackageManager().queryIntentActivities(main, 0)) {
			ApplicationInformation app = new ApplicationInformation();
			app.AppLabel = info.loadLabel(getPackageManager()).toString();
			app.PackageName = info.activityInfo.packageName;
			favAppList.add(app);
		}
		listadap = new SelectedAppsAdapter(this, R.layout.fav_app_row, favAppList);
		((ListView) bar.findViewById(R.id.favAppList)).setAdapter(listadap);
		OrderBy = pref.getString("orderby", "alpha");
		SettingsActivity.sort(OrderBy);

		animate = new AlphaAnimation(0f, 1f);
		animateback = new AlphaAnimation(1f, 0f);
		int speed = pref.getInt("animspeed", 300);
		animate.setDuration(speed);
		animateback.setDuration(speed);
		animateback.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The panel hides only after it fades out, so it stays visible and marked open for
				// the whole fade.
				container.setVisibility(View.GONE);
				isContainerOpened = false;
			}
		});

		// "theme1" to "theme6" name theme[0] to theme[5].
		themeArray = theme[Integer.parseInt(pref.getString("theme", "theme1").substring(5)) - 1];
		// For example, a saved theme4 gives index 3; a value not in the form theme1 to theme6
		// throws on the line above.
		setTheme();
		// The same steps as SettingsActivity's opacity listener: 0 is opaque, 9 and 10 the faintest.
		int opacity = PreferenceManager.getDefaultSharedPreferences(this).getInt("opacity", 0);
		// For example, opacity 4 gives 250 - 100 = 150 and an icon alpha of 0.6; note the jump
		// from 255 at 0 to 225 at 1.
		container.getBackground().setAlpha(opacity == 0 ? 255 : Math.max(25, 250 - 25 * opacity));
		ButtonIcon.setAlpha(Math.max(0.1f, 1f - 0.1f * opacity));

		appBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isContainerOpened) {
					container.startAnimation(animateback);
				} else {
					container.setVisibility(View.VISIBLE);
					container.startAnimation(animate);
					isContainerOpened = true;
				}
			}
		});
		appBtn.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Redrawing the rows shows or hides their remove crosses, and returning true
				// consumes the press so the click listener does not also toggle the panel.
				execMode = !execMode;
				listadap.notifyDataSetChanged();
				return true;
			}
		});

		// TYPE_PHONE draws over other apps, FLAG_NOT_FOCUSABLE leaves key input (Back included) to
		// the window beneath, and TRANSLUCENT lets the alpha values show.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		wm.addView(bar, params);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	/**
	 * Recolours the running bar from themeArray. The panel keeps its opacity.
	 */
	public static void setTheme() {
		((GradientDrawable) appBtn.getBackground()).setColor(themeArray[0]);
		((GradientDrawable) container.getBackground()).setColor(themeArray[1]);
	}

	@Override
	public void onDestroy() {
		// The view is removed first, while bar is still set; the static fields are nulled so that
		// other screens see a stopped bar, but OrderBy and themeArray keep their values.
		wm.removeView(bar);
		isServiceRunning = false;
		isContainerOpened = false;
		favAppList = null;
		listadap = null;
		animate = null;
		animateback = null;
		appBtn = null;
		container = null;
		ButtonIcon = null;
		super.onDestroy();
	}
}
