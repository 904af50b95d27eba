/*
 * Opens SettingsActivity and ThemeActivity under Robolectric without the bar and taps their
 * controls. Each test checks the value written to preferences, the drawable each control ends up
 * with, and that a newly opened screen restores the saved choice. A background is identified by
 * the resource id Robolectric records when the drawable is created, which tells the plain and
 * highlighted pictures apart.
 */
package app.belderia.multiwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings and theme screens with the bar not running: each choice is saved, highlighted and shown again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static int background(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void speedIsSavedHighlightedAndShownAgain() {
		SettingsActivity settings = open(SettingsActivity.class);
		settings.findViewById(R.id.slow_speed).performClick();
		// Slow is stored as 600 ms in MyPref.
		assertEquals(600, settings.getSharedPreferences("MyPref", 0).getInt("animspeed", 0));
		assertEquals(R.drawable.slow_onclick, background(settings, R.id.slow_speed));
		settings.findViewById(R.id.fast_speed).performClick();
		assertEquals(R.drawable.fast_onclick, background(settings, R.id.fast_speed));
		// Choosing another speed puts the earlier button back on its plain picture.
		assertEquals(R.drawable.slow, background(settings, R.id.slow_speed));

		SettingsActivity again = open(SettingsActivity.class);
		assertEquals(R.drawable.fast_onclick, background(again, R.id.fast_speed));
		// The unchosen medium button shows its plain picture.
		assertEquals(R.drawable.medium, background(again, R.id.medium_speed));
	}

	@Test
	public void orderIsSavedHighlightedAndShownAgain() {
		SettingsActivity settings = open(SettingsActivity.class);
		// Nothing is saved yet, so alphabetical is highlighted as the default.
		assertEquals(R.drawable.alphabet_onclick, background(settings, R.id.sort_alphabet));
		settings.findViewById(R.id.sort_mostUse).performClick();
		assertEquals("mostuse", settings.getSharedPreferences("MyPref", 0).getString("orderby", null));
		// OrderBy is updated even while the bar is stopped.
		assertEquals("mostuse", InstalledIconServices.OrderBy);
		assertEquals(R.drawable.most_oncclick, background(settings, R.id.sort_mostUse));
		settings.findViewById(R.id.sort_recent).performClick();
		// recuse is the value stored for the recent button.
		assertEquals("recuse", InstalledIconServices.OrderBy);

		SettingsActivity again = open(SettingsActivity.class);
		assertEquals(R.drawable.recent_onclick, background(again, R.id.sort_recent));
		assertEquals(R.drawable.alphabet, background(again, R.id.sort_alphabet));
		again.findViewById(R.id.sort_alphabet).performClick();
		assertEquals("alpha", InstalledIconServices.OrderBy);
	}

	@Test
	public void opacityIsSavedInDefaultPreferencesAndRestored() {
		SettingsActivity settings = open(SettingsActivity.class);
		((SeekBar) settings.findViewById(R.id.custom_seek)).setProgress(7);
		// Opacity goes to the default preferences, not MyPref, which is where the bar reads it.
		assertEquals(7, PreferenceManager.getDefaultSharedPreferences(settings).getInt("opacity", 0));

		SettingsActivity again = open(SettingsActivity.class);
		assertEquals(7, ((SeekBar) again.findViewById(R.id.custom_seek)).getProgress());
	}

	@Test
	public void themeTileIsSavedHighlightedAndShownAgain() {
		ThemeActivity themes = open(ThemeActivity.class);
		// theme1 is highlighted when no theme is saved.
		assertEquals(R.drawable.theme1_select, background(themes, R.id.theme1));
		themes.findViewById(R.id.theme5).performClick();
		assertEquals("theme5", themes.getSharedPreferences("MyPref", 0).getString("theme", null));
		assertEquals(R.drawable.theme5_select, background(themes, R.id.theme5));
		// theme1 loses its highlight once theme5 is chosen.
		assertEquals(R.drawable.theme1, background(themes, R.id.theme1));

		ThemeActivity again = open(ThemeActivity.class);
		assertEquals(R.drawable.theme5_select, background(again, R.id.theme5));
		assertEquals(R.drawable.theme1, background(again, R.id.theme1));
	}

	@Test
	public void backClosesSettingsAndTheme() {
		SettingsActivity settings = open(SettingsActivity.class);
		settings.findViewById(R.id.ivBack).performClick();
		assertTrue(settings.isFinishing());
		ThemeActivity themes = open(ThemeActivity.class);
		themes.findViewById(R.id.ivBack).performClick();
		assertTrue(themes.isFinishing());
	}
}
