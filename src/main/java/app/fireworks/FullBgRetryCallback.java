/*
 * Changes only onError: it loads the drawable wallpaperIds[backgroundIndex] into backgroundView
 * once more.
 */
package app.fireworks;

import com.ixtelin.livewallpaper.fireworks.FullBg;
import com.squareup.picasso.Picasso;

/**
 * For a bundled drawable: a failed load is tried once more.
 */
public class FullBgRetryCallback extends FullBgLoadCallback {
    public FullBgRetryCallback(FullBg fullBg) {
        super(fullBg);
    }

    @Override
    public void onError(Exception e) {
        // The second attempt uses a plain FullBgLoadCallback, so a further failure only hides the
        // progress bar and does not retry.
        Picasso.get().load(activity.wallpaperIds[activity.backgroundIndex])
                .into(activity.backgroundView, new FullBgLoadCallback(activity));
    }
}
