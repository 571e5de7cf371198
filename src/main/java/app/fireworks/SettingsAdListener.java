/*
 * When SettingsActivity's native banner has loaded, this listener hands that banner to
 * SettingsActivity.showBannerAd.
 */
package app.fireworks;

import com.facebook.ads.Ad;
import com.ixtelin.livewallpaper.fireworks.SettingsActivity;

public class SettingsAdListener extends AdLoadedListener {
    public final SettingsActivity activity;

    public SettingsAdListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.showBannerAd(activity.nativeBannerAd);
    }
}
