package app.fireworks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.ixtelin.livewallpaper.fireworks.BgActivity;

public class AdLoadListener implements NativeAdListener {
    public final BgActivity activity;

    public AdLoadListener(BgActivity bgActivity) {
        this.activity = bgActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores the ad passed in and renders the activity's nativeBannerAd field instead.
        activity.populateNativeAd(activity.nativeBannerAd);
    }

    /**
     * Load failures are dropped, so no ad view gets populated.
     */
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
