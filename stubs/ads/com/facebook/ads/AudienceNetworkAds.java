// Stand-in for the ad service's SDK (Audience Network): no network, no clicks through (see README).
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    /** The app runs in its own process, never in the SDK's ads process. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    /** Nothing to set up: the stand-in's ads answer without a service. */
    public static void initialize(Context context) {
    }
}
