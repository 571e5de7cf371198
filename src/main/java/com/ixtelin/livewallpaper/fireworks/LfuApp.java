/*
 * Application object that opens the "wallpaper_settings" preferences and, except in the ad SDK's
 * own ads process, starts the ad SDK and app-event logging at startup. It also keeps an in-memory
 * flag that FullBg sets after saving a wallpaper, and offers a connectivity check.
 */
package com.ixtelin.livewallpaper.fireworks;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.appevents.AppEventsLogger;

public class LfuApp extends Application {
    public static boolean initialized;
    public boolean wallpaperSet = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the ads-process check, so the preferences file is opened in every process.
        getSharedPreferences("wallpaper_settings", MODE_PRIVATE);
        //Initialize Audience Network
        if (AudienceNetworkAds.isInAdsProcess(this)) {
            // Skip app setup when running in the ads process.
            return;
        }

        // Initialize the Audience Network SDK
        AppEventsLogger.activateApp(this);
        AudienceNetworkAds.initialize(this);
    }
    public void setWallpaperSet(boolean wallpaperSet) {
        this.wallpaperSet = wallpaperSet;
    }

    public boolean isWallpaperSet() {
        return wallpaperSet;
    }

    /** Helper method for checking network connectivity */
    public boolean isNetworkConnected(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        final NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // Returns false when there is no connectivity service, no active network, or a network not
        // yet in the CONNECTED state, e.g. while it is still connecting.
        return activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
    }
}
