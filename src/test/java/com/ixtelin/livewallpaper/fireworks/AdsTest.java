/*
 * Robolectric test that BgActivity, FullBg and SettingsActivity each show their native banner
 * after setup. The shared helper checks that the banner's texts come from the ad, that one
 * ad-choices view was added, and that the ad was registered with the banner and its icon.
 */
package com.ixtelin.livewallpaper.fireworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAdBase;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    static void assertBannerBound(Activity activity, NativeAdBase ad, int contentId) {
        // Runs the work queued on the main looper, so posted callbacks have happened before any
        // view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // A positive height shows the screen's own content was laid out next to the banner.
        assertTrue(activity.findViewById(contentId).getHeight() > 0);
        ViewGroup container = activity.findViewById(R.id.container);
        // Exactly one child means the container holds a single banner view.
        assertEquals(1, container.getChildCount());
        ViewGroup banner = (ViewGroup) container.getChildAt(0);
        assertEquals(ad.getAdvertiserName(), ((TextView) banner.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(ad.getSponsoredTranslation(),
                ((TextView) banner.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        // One child in the ad-choices container means one ad-choices view was added.
        assertEquals(1, ((ViewGroup) banner.findViewById(R.id.ad_choices_container)).getChildCount());
        // The ad must record the banner as its registered view and the banner's icon view as its
        // icon.
        assertEquals(banner, ad.registeredView);
        assertEquals(banner.findViewById(R.id.native_icon_view), ad.registeredIcon);
    }

    @Test
    public void eachScreenBindsItsBanner() {
        // Starts Picasso's provider so that Picasso.get works inside the activities.
        Robolectric.setupContentProvider(PicassoProvider.class);
        BgActivity grid = Robolectric.buildActivity(BgActivity.class).setup().get();
        assertBannerBound(grid, grid.nativeBannerAd, R.id._grdvw);
        // The background grid is also filled, not only the banner.
        assertTrue(((ViewGroup) grid.findViewById(R.id._grdvw)).getChildCount() > 0);
        FullBg full = Robolectric.buildActivity(FullBg.class).setup().get();
        assertBannerBound(full, full.nativeBannerAd, R.id.full_viewbg);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertBannerBound(settings, settings.nativeBannerAd, R.id.settings_container);
    }
}
