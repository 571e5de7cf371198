// Stand-in for the ad service's SDK (Audience Network): no network, no clicks through (see README).
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
    /** No events are sent anywhere. */
    public static void activateApp(Application application) {
    }
}
