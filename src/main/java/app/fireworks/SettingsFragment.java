/*
 * Shows the preference screen described by R.xml.settings.
 */
package app.fireworks;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.ixtelin.livewallpaper.fireworks.R;

/**
 * The wallpaper's preferences, kept in the wallpaper_settings file that FireworksEngine reads.
 */
public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before addPreferencesFromResource, so that the preferences read and write
        // the named file rather than the default one.
        getPreferenceManager().setSharedPreferencesName("wallpaper_settings");
        addPreferencesFromResource(R.xml.settings);
    }
}
