/*
 * Robolectric tests of SettingsActivity: its preference fragment writes to "wallpaper_settings"
 * and starts BgActivity, and back either finishes at once when offline or goes through a rating
 * dialog. The dialog's state, "_lcount" and "_flaunch", sits in the preferences file named after
 * the package. All activities built by open() within one test share that file, so one back press
 * changes what the next activity does.
 */
package com.ixtelin.livewallpaper.fireworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import org.robolectric.RuntimeEnvironment;

import app.fireworks.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    final Context context = RuntimeEnvironment.getApplication();
    final SharedPreferences rating = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

    static SettingsActivity open() {
        // setup() takes the activity through create, start and resume, so the settings fragment is
        // attached when the test looks it up.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void preferencesLandInTheWallpaperSettingsAndOpenTheBackgrounds() {
        SettingsActivity activity = open();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(R.id.settings_container);
        assertTrue(fragment instanceof SettingsFragment);

        ((ListPreference) fragment.findPreference("fireworksnumber")).setValue("1");
        // Clicks position 0 of the screen; the checks below require this click to leave "1" under
        // fireworksnumber and false under firework_key.
        fragment.getPreferenceScreen().onItemClick(null, null, 0, 0);
        SharedPreferences settings = context.getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE);
        assertEquals("1", settings.getString("fireworksnumber", null));
        // The default true makes a missing key fail, so the click must have written false.
        assertFalse(settings.getBoolean("firework_key", true));

        fragment.getPreferenceScreen().onItemClick(null, null, 2, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(BgActivity.class.getName(), chooser.getComponent().getClassName());
    }

    @Test
    public void backOnlineAndNotRatedAsksForARating() {
        SettingsActivity activity = open();
        // Robolectric's connectivity shadow starts with an active network, so this back press must
        // show the dialog and leave the activity open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id._rteyes).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
        assertEquals(1, rating.getInt("_lcount", 0));
        assertTrue(rating.getBoolean("_flaunch", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterKeepsAskingAfterRatingOnlyPastSixtyBacks() {
        SettingsActivity later = open();
        later.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id._rteltr).performClick();
        assertFalse(rating.getBoolean("_flaunch", true));
        assertTrue(later.isFinishing());

        // commit() writes synchronously, so the next activity reads a rated state with 60 backs
        // already counted.
        rating.edit().putBoolean("_flaunch", true).putInt("_lcount", 60).commit();
        SettingsActivity rated = open();
        rated.onBackPressed();
        // At 60 the back press only counts, from 60 to 61, and closes; at 61 the next back asks
        // again.
        assertEquals(61, rating.getInt("_lcount", 0));
        assertTrue(rated.isFinishing());

        SettingsActivity askedAgain = open();
        askedAgain.onBackPressed();
        assertFalse(askedAgain.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backOfflineJustCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SettingsActivity activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Offline, the back press is not counted either.
        assertFalse(rating.contains("_lcount"));
    }
}
