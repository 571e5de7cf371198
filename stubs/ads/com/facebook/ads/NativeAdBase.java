// Stand-in for the ad service's SDK (Audience Network): no network, no clicks through (see README).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

/** What NativeBannerAd and NativeAd share: loading, fixed texts, and the views registered for interaction. */
public abstract class NativeAdBase implements Ad {
    public NativeAdListener listener;
    public View registeredView;
    public AdIconView registeredIcon;
    public List<View> clickableViews;

    /** The placement names the ad slot on the ad service; the stand-in answers every slot alike. */
    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread after the call returns, as the SDK's callbacks arrive. */
    public void loadAd() {
        // Never calls onError or onMediaDownloaded, both of which the SDK can.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeAdBase.this);
                }
            }
        });
    }

    /**
     * Only stores the views; unlike the SDK, it sets up no click or impression tracking, so this
     * stub never calls onAdClicked or onLoggingImpression.
     */
    public void registerViewForInteraction(View view, AdIconView icon, List<View> clickables) {
        registeredView = view;
        registeredIcon = icon;
        clickableViews = clickables;
    }

    public void unregisterView() {
        registeredView = null;
        registeredIcon = null;
        clickableViews = null;
    }

    /** Drops the listener and the registered views, so the ad holds and calls back no screen. */
    public void destroy() {
        listener = null;
        unregisterView();
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdSocialContext() {
        return "Social context";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
