/*
 * Covers the settings screen as reached from the main menu: the units multi-choice dialog and its
 * summary, the premium lock on the theme setting, the two author links, the image credits screen
 * and the way back to the table. Settings are opened by feeding the intent that the main activity
 * starts into a new PreferencesActivity. Units are stored in default SharedPreferences as a set of
 * row indices written as strings. The summary lists their names in row order. Utils.forceFree
 * overrides a stored premium flag, which is why @After resets it.
 */
package com.eltavo.periodic_table.activity_preferences;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceGroup;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.eltavo.periodic_table.R;
import com.eltavo.periodic_table.Utils;
import com.eltavo.periodic_table.activity_element.ElementActivity;
import com.eltavo.periodic_table.activity_element.ElementActivityTest;
import com.eltavo.periodic_table.activity_main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static PreferencesActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The menu handler is called directly and the intent it starts is replayed, so the
        // settings activity gets whatever extras the main screen adds.
        main.onOptionsItemSelected(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_settings));
        Intent intent = shadowOf(main).getNextStartedActivity();
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static PreferencesFragment fragment(PreferencesActivity activity) {
        return (PreferencesFragment) activity.getFragmentManager().findFragmentByTag("preferences");
    }

    /** Opens the units dialog, ticks the rows given and presses OK. */
    private static void toggleUnits(PreferencesFragment fragment, int... rows) {
        fragment.findPreference("units").performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Each click toggles one row; passing the row as both position and id mirrors a real tap.
        for (int row : rows) list.performItemClick(list.getChildAt(row), row, row);
        // Nothing is stored until OK is pressed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @After
    public void unlock() {
        Utils.forceFree = false;
    }

    @Test
    public void unitsThemeLockCreditsAndLinks() {
        PreferencesActivity activity = openSettings();
        assertEquals("Settings", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        PreferencesFragment fragment = fragment(activity);
        assertEquals("Kelvin", fragment.findPreference("units").getSummary().toString());
        assertFalse(fragment.findPreference("theme").isEnabled());
        assertEquals("Requires Premium Unlock", fragment.findPreference("theme").getSummary().toString());

        // Kelvin starts ticked, so toggling rows 0, 1 and 2 leaves Celsius and Fahrenheit.
        toggleUnits(fragment, 0, 1, 2);
        assertEquals("Celsius, Fahrenheit", fragment.findPreference("units").getSummary().toString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ElementActivity element = ElementActivityTest.openElement(main, 26);
        // Row 14 of iron's back list; both figures come from one temperature: 1537.85 + 273.15 is
        // 1811 K, and 1537.85 × 9/5 + 32 is 2800.13.
        assertEquals("1537.85 \u00b0C, 2800.13 \u00b0F", ElementActivityTest.backRow(element, 14, R.id.attribute_value));

        // Unticking both remaining rows would leave no unit; the change is refused with a toast
        // and the stored set stays {"1", "2"}.
        toggleUnits(fragment, 1, 2);
        assertEquals("Oops, at least one unit must be selected.", ShadowToast.getTextOfLatestToast());
        assertEquals(new HashSet<>(Arrays.asList("1", "2")),
                PreferenceManager.getDefaultSharedPreferences(activity).getStringSet("units", null));

        fragment.findPreference("designer").performClick();
        // Each author entry starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        fragment.findPreference("developer").performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        fragment.findPreference("images").performClick();
        // The credits screen arrives by a fragment transaction, which has to run before
        // findFragmentById can see it.
        activity.getFragmentManager().executePendingTransactions();
        ImageInfoPreferencesFragment credits = (ImageInfoPreferencesFragment) activity.getFragmentManager().findFragmentById(R.id.preferences_fragment);
        PreferenceGroup images = (PreferenceGroup) credits.findPreference("images");
        // The group holds 21 credited images, and iron's entry is found by title rather than by
        // index.
        assertEquals(21, images.getPreferenceCount());
        Preference iron = null;
        for (int i = 0; i < images.getPreferenceCount(); i++) {
            if (images.getPreference(i).getTitle().toString().equals("Iron Image")) iron = images.getPreference(i);
        }
        assertEquals("Iron Spectrum.jpg, Wikipedia", iron.getSummary().toString());
        iron.performClick();
        assertEquals("https://en.wikipedia.org/wiki/File:Iron_Spectrum.jpg", shadowOf(activity).getNextStartedActivity().getDataString());

        // Back starts MainActivity as a new task that clears the old one, and the flags must be
        // exactly these two.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
    }

    @Test
    public void summaryKeepsUnitOrderAndThemeOpensOnlyWithPremium() {
        // Written before settings open so the fragment reads them when it is created; the set
        // order "2", "0" still yields row order in the summary.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("units", new HashSet<>(Arrays.asList("2", "0")))
                .putBoolean("premium", true).commit();
        PreferencesFragment fragment = fragment(openSettings());
        assertEquals("Kelvin, Fahrenheit", fragment.findPreference("units").getSummary().toString());
        assertTrue(fragment.findPreference("theme").isEnabled());

        // With forceFree set, the stored premium flag no longer enables the theme on the next
        // opening.
        Utils.forceFree = true;
        assertFalse(fragment(openSettings()).findPreference("theme").isEnabled());
    }
}
