/*
 * Base class for the ad listeners in this package. It gives empty bodies to every NativeAdListener
 * callback except onAdLoaded, so each subclass writes only that one method.
 */
package app.fireworks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * A NativeAdListener that acts only once an ad has loaded. Load failures are dropped, so no
 * ad view gets populated.
 */
public abstract class AdLoadedListener implements NativeAdListener {
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
