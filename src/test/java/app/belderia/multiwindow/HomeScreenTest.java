/*
 * Drives StartingActivity and MainActivity with clicks under Robolectric and checks the intents,
 * preferences, dialogs and toasts they produce. The toggle tests pin the start and stop rule. With
 * overlay permission a tap starts InstalledIconServices and saves its state; without it the tap
 * opens the system overlay settings for this package, and the bar starts only once permission is
 * later seen as granted. The other tests cover the hint's timed hide, the rate dialog, help,
 * navigation and back.
 */
package app.belderia.multiwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The start screen and the home screen, driven by clicks. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	private MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Drawables are compared by constant state, since each getDrawable call returns a new object
	 * while drawables from one resource share that state.
	 */
	private void assertToggleShows(MainActivity activity, int drawable) {
		assertEquals(activity.getDrawable(drawable).getConstantState(),
				activity.findViewById(R.id.serviceToggleButton).getBackground().getConstantState());
	}

	@Test
	public void launcherStartScreenOpensHome() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// The first launcher activity of this package must be StartingActivity.
		ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		assertEquals(StartingActivity.class.getName(), info.activityInfo.name);

		StartingActivity start = Robolectric.buildActivity(StartingActivity.class).setup().get();
		start.findViewById(R.id.start).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void toggleWithPermissionStartsThenStopsTheBar() {
		// Makes Settings.canDrawOverlays report true for this test.
		ShadowSettings.setCanDrawOverlays(true);
		MainActivity activity = home();
		assertToggleShows(activity, R.drawable.off);
		click(activity, R.id.serviceToggleButton);
		assertToggleShows(activity, R.drawable.on);
		assertEquals(InstalledIconServices.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// Turning the bar on saves T in MyPref and AutoStart restart in the default preferences,
		// which the boot test relies on.
		assertEquals("T", activity.getSharedPreferences("MyPref", 0).getString("state", null));
		SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals("restart", defaults.getString("AutoStart", null));

		// Creates the service so that a running bar exists; a fresh home screen then shows the on
		// picture too.
		ServiceController<InstalledIconServices> bar = Robolectric.buildService(InstalledIconServices.class).create();
		assertToggleShows(home(), R.drawable.on);
		click(activity, R.id.serviceToggleButton);
		assertToggleShows(activity, R.drawable.off);
		// The second tap stops the service and switches AutoStart to dontStart.
		assertEquals(InstalledIconServices.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		assertEquals("dontStart", defaults.getString("AutoStart", null));
		// stopService only records the intent in Robolectric, so the service is destroyed by hand
		// to reset its static fields.
		bar.destroy();
	}

	@Test
	public void toggleWithoutPermissionOpensOverlaySettingsAndStartsOnlyOnGrant() {
		ShadowSettings.setCanDrawOverlays(false);
		MainActivity activity = home();
		click(activity, R.id.serviceToggleButton);
		Intent overlaySettings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlaySettings.getAction());
		assertEquals("package:app.belderia.multiwindow", overlaySettings.getDataString());
		// The result code is ignored: a cancelled result with permission still missing starts
		// nothing, while the same result after granting starts the bar.
		shadowOf(activity).receiveResult(overlaySettings, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedService());

		String[] asked = { android.Manifest.permission.SYSTEM_ALERT_WINDOW };
		// Only request code 1234 with a granted result starts the bar; empty arrays, a denial and
		// another code do not.
		activity.onRequestPermissionsResult(1234, new String[0], new int[0]);
		activity.onRequestPermissionsResult(1234, asked, new int[] { PackageManager.PERMISSION_DENIED });
		activity.onRequestPermissionsResult(99, asked, new int[] { PackageManager.PERMISSION_GRANTED });
		assertNull(shadowOf(activity).getNextStartedService());
		activity.onRequestPermissionsResult(1234, asked, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(InstalledIconServices.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		ShadowSettings.setCanDrawOverlays(true);
		shadowOf(activity).receiveResult(overlaySettings, Activity.RESULT_CANCELED, null);
		assertEquals(InstalledIconServices.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void hintShowsAndHidesOnTapsAndAfterBlink() {
		MainActivity activity = home();
		View notice = activity.findViewById(R.id.notice), pointing = activity.findViewById(R.id.pointing);
		// One tap shows the notice and pointer and hides the start text; a second tap hides them
		// again.
		click(activity, R.id.note);
		assertEquals(View.VISIBLE, notice.getVisibility());
		assertEquals(View.VISIBLE, pointing.getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.tvstart).getVisibility());
		click(activity, R.id.note);
		assertEquals(View.GONE, notice.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvstart).getVisibility());

		click(activity, R.id.note);
		// Without a second tap, both are hidden once five seconds have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.GONE, notice.getVisibility());
		assertEquals(View.GONE, pointing.getVisibility());
	}

	@Test
	public void rateOpensStoreForHighStarsAndThanksForLowOnes() {
		MainActivity activity = home();
		click(activity, R.id.rate);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Five and four stars open the app's store page.
		dialog.findViewById(R.id.fivestar).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=app.belderia.multiwindow",
				store.getDataString());
		dialog.findViewById(R.id.fourstar).performClick();
		assertEquals(store.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());

		// Three and one stars show a thank-you toast, close the dialog and open nothing.
		dialog.findViewById(R.id.threestar).performClick();
		assertEquals("3 Star has been Submitted..!!", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		click(activity, R.id.rate);
		ShadowDialog.getLatestDialog().findViewById(R.id.onestar).performClick();
		assertEquals("1 Star has been Submitted..!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void helpShowsItsDialog() {
		MainActivity activity = home();
		click(activity, R.id.help);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The help text is the first child of the dialog's content view.
		TextView text = (TextView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(activity.getString(R.string.help_text), text.getText().toString());
	}

	@Test
	public void settingsAndThemeOpenTheirScreens() {
		MainActivity activity = home();
		click(activity, R.id.settings);
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		click(activity, R.id.theme);
		assertEquals(ThemeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backClosesHomeAndRestartsStartScreen() {
		MainActivity activity = home();
		// Back finishes the home screen and restarts the start screen in a new, cleared task; the
		// flags must match exactly.
		click(activity, R.id.ivBack);
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(StartingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
	}
}
