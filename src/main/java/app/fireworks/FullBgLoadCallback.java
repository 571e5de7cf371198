/*
 * Picasso callback for FullBg's background image that writes the outcome straight into the
 * activity's public fields.
 */
package app.fireworks;

import android.view.View;

import com.ixtelin.livewallpaper.fireworks.FullBg;
import com.squareup.picasso.Callback;

/**
 * Once the image is in, it counts as loaded and can be set; either way the progress bar hides.
 */
public class FullBgLoadCallback implements Callback {
    public final FullBg activity;

    public FullBgLoadCallback(FullBg fullBg) {
        this.activity = fullBg;
    }

    @Override
    public void onSuccess() {
        // FullBgTest waits on imageLoaded before it presses set. onError leaves it false.
        activity.imageLoaded = true;
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
