/*
 * Robolectric tests of FullBg, the screen that shows one background and sets it. They cover a
 * bundled background that loads and is saved, a save that cannot write its file, and pressing set
 * before the image has loaded. setAndCheckSaved is also used by the URL test in
 * SawThmbActivityTest, so both sources are checked against the same file, preferences, flag and
 * toast.
 */
package com.ixtelin.livewallpaper.fireworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullBgTest {
    @Before
    public void startPicasso() {
        // Picasso.get inside the activity needs this provider to have been started.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    static FullBg open(Intent intent) {
        return Robolectric.buildActivity(FullBg.class, intent).setup().get();
    }

    /** Sets the loaded image and checks what saving stores. */
    static void setAndCheckSaved(FullBg activity) throws InterruptedException {
        // Set is pressed only once both the image and the interstitial ad are ready.
        MainLooper.idleUntil(() -> activity.imageLoaded && activity.interstitialAd.isAdLoaded());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        activity.findViewById(R.id.set_bg).performClick();
        // Saving finishes the activity, so isFinishing marks the point where the save is complete.
        MainLooper.idleUntil(activity::isFinishing);

        // The saved file always has this fixed path under external storage, whatever background
        // was chosen.
        File saved = new File(Environment.getExternalStorageDirectory(), "ExampleLWP/examplelwpbg.jpg");
        assertTrue(saved.length() > 0);
        SharedPreferences settings = activity.getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE);
        assertEquals(saved.getPath(), settings.getString("background_path", null));
        // background is "7" both here and in the URL test, whatever background was opened.
        assertEquals("7", settings.getString("background", null));
        // The wallpaper engine checks this app-wide flag to reload background_path, and
        // MyWallpaperTest shows the engine clearing it afterwards.
        assertTrue(((LfuApp) activity.getApplication()).isWallpaperSet());
        assertEquals(activity.getString(R.string.set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bundledBackgroundLoadsThenSets() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullBg.class)
                .putExtra("_bg", 2).putExtra("isurl", false);
        FullBg activity = open(intent);
        // The file is missing before set is pressed, so its length afterwards proves this test
        // wrote it.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "ExampleLWP/examplelwpbg.jpg").exists());
        setAndCheckSaved(activity);
    }

    @Test
    public void aBackgroundThatCannotBeWrittenIsReportedAndNotStored() throws Exception {
        // A file stands where the folder should be, so the wallpaper file can't be opened.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ExampleLWP").createNewFile());
        FullBg activity = open(new Intent(RuntimeEnvironment.getApplication(), FullBg.class).putExtra("_bg", 2));
        MainLooper.idleUntil(() -> activity.imageLoaded && activity.interstitialAd.isAdLoaded());
        activity.findViewById(R.id.set_bg).performClick();
        // On failure the activity stays open, so the test waits for any toast instead of for
        // isFinishing.
        MainLooper.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.set_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // background_path is left unset when the file could not be written.
        assertNull(activity.preferences.getString("background_path", null));
        // The flag stays false, so the wallpaper engine has nothing new to pick up.
        assertFalse(((LfuApp) activity.getApplication()).isWallpaperSet());
    }

    @Test
    public void setBeforeTheImageLoadedOnlySaysItIsDownloading() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullBg.class)
                .putExtra("_bgurl", "").putExtra("isurl", true);
        // Set is pressed straight after setup with no looper idling, so imageLoaded is still
        // false.
        FullBg activity = open(intent);
        activity.findViewById(R.id.set_bg).performClick();
        // Before the image has loaded, set only shows this toast and leaves the activity open.
        assertEquals(activity.getString(R.string.set_downloading), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
