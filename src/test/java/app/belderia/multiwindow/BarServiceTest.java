/*
 * Runs InstalledIconServices under Robolectric with two fake launcher apps, Zebra and Ant; the
 * test app's own entry, Multi Window, also appears, so the bar lists three names. Each test starts
 * the bar through start() and checks it through the service's static fields and the shadow
 * WindowManager. stopBar then destroys it, so neither the overlay nor the statics carry into the
 * next test. Rows are built straight from the adapter, and the main looper is advanced so that
 * fade-outs can finish.
 */
package app.belderia.multiwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating bar, and the settings and themes that change it while it runs. */
@RunWith(RobolectricTestRunner.class)
public class BarServiceTest {
	private Application app;
	private ServiceController<InstalledIconServices> bar;

	@Before
	public void installApps() {
		app = RuntimeEnvironment.getApplication();
		install("com.example.zebra", "Zebra");
		install("com.example.ant", "Ant");
	}

	@After
	public void stopBar() {
		// This skips a second destroy when a test has already stopped the bar itself; bar stays
		// null in tests that never start it.
		if (bar != null && InstalledIconServices.isServiceRunning) {
			bar.destroy();
		}
	}

	/**
	 * An app reaches the bar only with a package, an activity and a MAIN/LAUNCHER intent filter,
	 * so all three are added.
	 */
	private void install(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
	}

	private void start() {
		// create runs onCreate, which builds and adds the overlay; startCommand only delivers the
		// start intent.
		bar = Robolectric.buildService(InstalledIconServices.class).create().startCommand(0, 1);
	}

	private static List<String> labels() {
		List<String> labels = new ArrayList<String>();
		for (ApplicationInformation info : InstalledIconServices.favAppList) {
			labels.add(info.AppLabel);
		}
		return labels;
	}

	private static View row(int position) {
		// This assumes the ListView is the container's first child; getView with no view to reuse
		// builds a fresh row, so a row fetched earlier keeps the state it had then.
		ListView list = (ListView) ((ViewGroup) InstalledIconServices.container).getChildAt(0);
		return InstalledIconServices.listadap.getView(position, null, list);
	}

	private static void idle() {
		// Two seconds outlasts every fade used here (600 ms at most), so animateback's end
		// listener has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static int buttonColour() {
		return ((GradientDrawable) InstalledIconServices.appBtn.getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void startedBarShowsAppsInSavedChoicesAndOpensAndClosesItsPanel() {
		// The expected values: theme4 is theme[3], and opacity 4 gives a panel alpha of 250 - 4 *
		// 25 = 150 and an icon alpha of 1 - 0.4 = 0.6.
		app.getSharedPreferences("MyPref", 0).edit().putInt("animspeed", 600).putString("theme", "theme4").commit();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("opacity", 4).commit();
		start();
		WindowManager wm = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
		assertEquals(1, views.size());
		// No order is saved, so the list is alphabetical.
		assertEquals(List.of("Ant", "Multi Window", "Zebra"), labels());
		assertEquals(600, InstalledIconServices.animate.getDuration());
		assertEquals(InstalledIconServices.theme[3][0], buttonColour());
		assertEquals(150, InstalledIconServices.container.getBackground().getAlpha());
		assertEquals(0.6f, InstalledIconServices.ButtonIcon.getAlpha(), 0.001f);

		// The code never sets the panel's visibility before a tap, so GONE here comes from the
		// layout.
		assertEquals(View.GONE, InstalledIconServices.container.getVisibility());
		InstalledIconServices.appBtn.performClick();
		assertEquals(View.VISIBLE, InstalledIconServices.container.getVisibility());
		assertTrue(InstalledIconServices.isContainerOpened);
		InstalledIconServices.appBtn.performClick();
		// The second tap only starts the fade; the panel stays visible until the looper lets the
		// fade end.
		idle();
		assertEquals(View.GONE, InstalledIconServices.container.getVisibility());
		assertFalse(InstalledIconServices.isContainerOpened);
	}

	@Test
	public void tapOnAppLaunchesItCountsTheUseAndClosesThePanel() {
		// recuse sorts by rec_used, lowest first, so after the launch Zebra holds 0 and moves to
		// index 0 while the other two rise to 1.
		app.getSharedPreferences("MyPref", 0).edit().putString("orderby", "recuse").commit();
		start();
		ApplicationInformation zebra = InstalledIconServices.favAppList.get(labels().indexOf("Zebra"));
		InstalledIconServices.appBtn.performClick();
		row(labels().indexOf("Zebra")).performClick();
		Intent launched = shadowOf(app).getNextStartedActivity();
		assertEquals("com.example.zebra", launched.getComponent().getPackageName());
		assertEquals(1, zebra.no_used);
		assertEquals(0, zebra.rec_used);
		assertEquals(zebra, InstalledIconServices.favAppList.get(0));
		assertEquals(1, InstalledIconServices.favAppList.get(1).rec_used);
		idle();
		assertFalse(InstalledIconServices.isContainerOpened);

		// With the panel closed after the launch, a tap on a row starts nothing.
		row(0).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());

		// Removing both the activity and the package mimics an uninstall after the list was built;
		// the row still gets an icon, and a tap with the panel open starts nothing.
		shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.example.ant", "com.example.ant.Main"));
		shadowOf(app.getPackageManager()).removePackage("com.example.ant");
		View uninstalled = row(labels().indexOf("Ant"));
		assertNotNull(((ImageView) uninstalled.findViewById(R.id.favAppicon)).getDrawable());
		InstalledIconServices.appBtn.performClick();
		uninstalled.performClick();
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void longPressSwitchesToEditModeWhereATapRemovesTheApp() {
		start();
		// In edit mode the rows show a cross and a tap removes that app, here Ant, the first
		// alphabetically.
		InstalledIconServices.appBtn.performLongClick();
		assertFalse(InstalledIconServices.execMode);
		View first = row(0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.appcross).getVisibility());
		first.performClick();
		assertEquals(List.of("Multi Window", "Zebra"), labels());
		InstalledIconServices.appBtn.performLongClick();
		assertEquals(View.GONE, row(0).findViewById(R.id.appcross).getVisibility());
	}

	@Test
	public void settingsAndThemeChangeTheRunningBar() {
		start();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.medium_speed).performClick();
		assertEquals(400, InstalledIconServices.animate.getDuration());
		assertEquals(400, InstalledIconServices.animateback.getDuration());
		// Index 2 is Zebra in alphabetical order; five uses put it first under mostuse.
		InstalledIconServices.favAppList.get(2).no_used = 5;
		settings.findViewById(R.id.sort_mostUse).performClick();
		assertEquals("Zebra", labels().get(0));
		settings.findViewById(R.id.sort_alphabet).performClick();
		assertEquals(List.of("Ant", "Multi Window", "Zebra"), labels());
		((SeekBar) settings.findViewById(R.id.custom_seek)).setProgress(10);
		// Progress 10 gives max(25, 250 - 250) = 25 and an icon alpha of max(0.1, 0.0) = 0.1.
		assertEquals(25, InstalledIconServices.container.getBackground().getAlpha());
		assertEquals(0.1f, InstalledIconServices.ButtonIcon.getAlpha(), 0.001f);

		ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		themes.findViewById(R.id.theme2).performClick();
		assertEquals(InstalledIconServices.theme[1][0], buttonColour());
		assertEquals(25, InstalledIconServices.container.getBackground().getAlpha());
	}

	@Test
	public void stoppedBarLeavesTheScreenAndClearsItsFields() {
		start();
		// Destroying runs onDestroy, which must remove the overlay and null the statics that the
		// other screens check.
		bar.destroy();
		WindowManager wm = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
		assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().isEmpty());
		assertFalse(InstalledIconServices.isServiceRunning);
		assertNull(InstalledIconServices.favAppList);
		assertNull(InstalledIconServices.listadap);
		assertNull(InstalledIconServices.animate);
		assertNull(InstalledIconServices.appBtn);
		assertNull(InstalledIconServices.container);
	}

	@Test
	public void bootStartsTheBarOnlyWhenAutoStartIsRestart() {
		// With no AutoStart value saved, a boot starts nothing, and neither does dontStart.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AutoStart", "dontStart").commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("AutoStart", "restart").commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// Only restart makes the boot receiver start the bar.
		assertEquals(InstalledIconServices.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
