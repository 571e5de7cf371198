/*
 * Adds one ad to SawThmbActivity's thumbnail list once it arrives.
 */
package app.fireworks;

import com.facebook.ads.Ad;
import com.ixtelin.livewallpaper.fireworks.SawThmbActivity;

/**
 * Puts the loaded ad into the thumbnail list at the position it was asked for.
 */
public class ThumbAdListener extends AdLoadedListener {
    public final SawThmbActivity activity;
    public final int position;

    public ThumbAdListener(SawThmbActivity sawThmbActivity, int position) {
        this.activity = sawThmbActivity;
        this.position = position;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The insert shifts the items at and after position down by one. notifyItemInserted tells
        // the adapter about that single row.
        activity.thumbs.add(position, ad);
        activity.adapter.notifyItemInserted(position);
    }
}
