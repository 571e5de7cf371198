// Stand-in for the ad service's SDK (Audience Network): no network, no clicks through (see README).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;
    public boolean loaded;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Context and placement id are ignored; no request ever reaches a server.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loaded once the answer arrived on the main thread. */
    public void loadAd() {
        // Always succeeds and never calls onError, which the SDK can do.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    loaded = true;
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shown and closed at once: displayed, then dismissed. */
    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
    }

    /** Drops the listener, so the ad holds and calls back no screen. */
    public void destroy() {
        listener = null;
        loaded = false;
    }
}
