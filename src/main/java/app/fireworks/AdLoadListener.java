/*
 * Reacts to an ad finishing loading by having BgActivity fill its banner from its own
 * nativeBannerAd, not from the ad passed in.
 */
package app.fireworks;

import com.facebook.ads.Ad;
import com.ixtelin.livewallpaper.fireworks.BgActivity;

public class AdLoadListener extends AdLoadedListener {
    public final BgActivity activity;

    public AdLoadListener(BgActivity bgActivity) {
        this.activity = bgActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.populateNativeAd(activity.nativeBannerAd);
    }
}
