/*
 * Robolectric tests of SawThmbActivity's online list against WallpaperServer, which serves the
 * temporary folder's files on port 443. They cover a list of eleven backgrounds with thumbnails
 * and an ad, a background loaded from a URL into FullBg, no network, and an empty list file.
 * Conscrypt is turned off, so the JVM's own TLS provider makes the connections.
 */
package com.ixtelin.livewallpaper.fireworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.fireworks.BgItem;
import app.fireworks.FireworkAdapter;

import com.facebook.ads.NativeAd;
import com.squareup.picasso.PicassoProvider;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import wallpapers.WallpaperServer;

/** The online list and its images, from the stand-in wallpaper server on this machine. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SawThmbActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    WallpaperServer server;

    @Before
    public void serve() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The server serves the folder, so each test writes what it needs there before opening the
        // activity.
        server = new WallpaperServer(folder.getRoot(), 443, new File("target/wallpapers.p12"), "changeit".toCharArray());
    }

    @After
    public void stop() {
        server.stop();
    }

    void list(String text) throws IOException {
        // The list file the activity fetches. Each test sets its text.
        Files.write(folder.getRoot().toPath().resolve("findrl.txt"), text.getBytes("UTF-8"));
    }

    void jpeg(String name, int width) throws IOException {
        // Only the width differs between files, so a loaded bitmap's width shows which file
        // arrived.
        ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "jpg", folder.newFile(name));
    }

    static SawThmbActivity open() {
        return Robolectric.buildActivity(SawThmbActivity.class).setup().get();
    }

    static RecyclerView.ViewHolder row(SawThmbActivity activity, int position) throws InterruptedException {
        // Scrolling makes the RecyclerView bind that row. The holder exists only after layout runs
        // on the looper.
        activity.recyclerView.scrollToPosition(position);
        MainLooper.idleUntil(() -> activity.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void onlineListShowsThumbnailsAndAnAdAndOpensTheTappedOne() throws Exception {
        StringBuilder entries = new StringBuilder();
        for (int i = 0; i < 11; i++) {
            // Eleven entries, bg0.jpg to bg10.jpg, joined with commas into one JSON array.
            entries.append(i == 0 ? "" : ",").append("{\"_url\":\"https://wallpapers.example/bg").append(i).append(".jpg\"}");
        }
        list("{\"all_bgs\":[" + entries + "]}");
        jpeg("bg0s.jpg", 30);
        SawThmbActivity activity = open();
        // Eleven backgrounds plus one ad make 12 items. The ad sits at index 10, which pushes bg10
        // to index 11.
        MainLooper.idleUntil(() -> activity.thumbs.size() == 12);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        // The thumbnail URL adds s before the extension of the full URL, so bg0.jpg becomes
        // bg0s.jpg.
        assertEquals("https://wallpapers.example/bg0s.jpg", ((BgItem) activity.thumbs.get(0)).thumbUrl);
        assertEquals("https://wallpapers.example/bg10.jpg", ((BgItem) activity.thumbs.get(11)).fullUrl);

        FireworkAdapter.BgViewHolder first = (FireworkAdapter.BgViewHolder) row(activity, 0);
        MainLooper.idleUntil(() -> first.bgImage.getDrawable() instanceof BitmapDrawable);
        // A width of 30 shows that bg0s.jpg itself was downloaded and drawn.
        assertEquals(30, ((BitmapDrawable) first.bgImage.getDrawable()).getBitmap().getWidth());
        first.bgImage.performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullBg.class.getName(), full.getComponent().getClassName());
        // Tapping a thumbnail passes the full-size URL, not the thumbnail's, and sets isurl to
        // true.
        assertEquals("https://wallpapers.example/bg0.jpg", full.getStringExtra("_bgurl"));
        assertTrue(full.getBooleanExtra("isurl", false));

        // Index 10 holds the NativeAd. Its row shows the ad's body text, and the ad records the
        // row's adView as registered.
        NativeAd ad = (NativeAd) activity.thumbs.get(10);
        FireworkAdapter.AdViewHolder adRow = (FireworkAdapter.AdViewHolder) row(activity, 10);
        assertEquals(ad.getAdBodyText(), adRow.bodyText.getText().toString());
        assertEquals(adRow.adView, ad.registeredView);
    }

    @Test
    public void backgroundFromAUrlLoadsAndSets() throws Exception {
        // Served as bg1.jpg. FullBg downloads it, and the shared check expects the same save as
        // for a bundled background.
        jpeg("bg1.jpg", 40);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullBg.class)
                .putExtra("_bgurl", "https://wallpapers.example/bg1.jpg").putExtra("isurl", true);
        FullBgTest.setAndCheckSaved(FullBgTest.open(intent));
    }

    @Test
    public void offlineShowsNoInternetAndDownloadsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the activity sees no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SawThmbActivity activity = open();
        assertEquals(context.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        // No load task is started and the list stays empty, so nothing is downloaded.
        assertNull(activity.loadTask);
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void anEmptyAnswerIsAnError() throws Exception {
        // An empty list file makes the activity show "Error!!!" and finish.
        list("");
        SawThmbActivity activity = open();
        MainLooper.idleUntil(activity::isFinishing);
        assertEquals("Error!!!", ShadowToast.getTextOfLatestToast());
    }
}
