/*
 * When FullBg's native banner has loaded, this listener passes that same banner back to
 * FullBg.populateNativeAd.
 */
package app.fireworks;

import com.facebook.ads.Ad;
import com.ixtelin.livewallpaper.fireworks.FullBg;

public class FullBgAdListener extends AdLoadedListener {
    public final FullBg activity;

    public FullBgAdListener(FullBg fullBg) {
        this.activity = fullBg;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.populateNativeAd(activity.nativeBannerAd);
    }
}
