/*
 * Robolectric tests that drive the fireworks live wallpaper on a fake 360 by 640 surface with
 * native graphics and read its pixels and FireworksEngine state. They cover rocket order in mode
 * zero and mode one, fireworks turned off, a missing background file, preference changes while
 * running, and hiding and showing.
 */
package com.ixtelin.livewallpaper.fireworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.fireworks.FireworksEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperTest {
    /**
     * Colour of the bundled background. Every pixel outside a burst has this colour.
     */
    static final int BACKGROUND = Color.rgb(16, 24, 64); // r3
    /**
     * Burst colours. In mode zero rocket0 shows FW0. In mode one rocket0 shows FW10, rocket13
     * FW113 and rocket3 FW13.
     */
    static final int FW0 = Color.rgb(255, 64, 64);
    static final int FW10 = Color.rgb(255, 64, 255);
    static final int FW13 = Color.rgb(64, 255, 255);
    static final int FW113 = Color.rgb(200, 255, 140);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The same preferences file the wallpaper reads. Values written before startWallpaper apply
     * from the start.
     */
    final SharedPreferences settings = RuntimeEnvironment.getApplication()
            .getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE);
    final BitmapSurfaceHolder surface = new BitmapSurfaceHolder(360, 640);
    MyWallpaper.WallpaperEngine engine;

    /** Started as the wallpaper picker starts it; the first frame is drawn at once. */
    FireworksEngine startWallpaper() {
        // onCreate with the fake holder starts drawing. renderer is the FireworksEngine whose
        // fields the tests read.
        MyWallpaper service = Robolectric.setupService(MyWallpaper.class);
        engine = (MyWallpaper.WallpaperEngine) service.onCreateEngine();
        engine.onCreate(surface);
        return engine.renderer;
    }

    static void run(long millis) {
        // Moves the main looper's clock forward and runs every frame scheduled in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** rocket0 and rocket13 burst around (280, 80) on this surface. */
    int burstPixel() {
        return surface.bitmap.getPixel(280, 80);
    }

    static int centre(Bitmap burst) {
        // The middle pixel of a burst bitmap gives the burst's colour.
        return burst.getPixel(burst.getWidth() / 2, burst.getHeight() / 2);
    }

    File backgroundFile(String name, int color) throws IOException {
        // A 20 by 20 PNG of one colour, so every pixel the background covers shows exactly that
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void modeZeroBurstsOverTheBackgroundAndChainsTheRockets() {
        FireworksEngine fireworks = startWallpaper();
        // After 5 ms the first frame exists: background at the bottom left, rocket0's burst at
        // burstPixel, and slot 3 not fired yet.
        run(5);
        assertEquals(BACKGROUND, surface.bitmap.getPixel(10, 600));
        assertEquals(FW0, burstPixel());
        assertFalse(fireworks.fireworkFlags[3]);

        // Each further second sets the next flag, first 3 and then 5, so the rockets fire one
        // after another.
        run(1000);
        assertTrue(fireworks.fireworkFlags[3]);
        assertFalse(fireworks.fireworkFlags[5]);
        run(1000);
        assertTrue(fireworks.fireworkFlags[5]);
        // More than 1000 frames in about 2005 ms means frames come on average less than about 2 ms
        // apart.
        assertTrue(surface.frames > 1000);
    }

    @Test
    public void modeOneFiresRocketsThreeZeroAndThirteenOnly() {
        // Stored as a string. "1" selects mode one before the engine starts.
        settings.edit().putString("fireworksnumber", "1").commit();
        FireworksEngine fireworks = startWallpaper();
        run(5);
        assertEquals(FW10, burstPixel());
        run(1000);
        // In mode one, rocket13 follows rocket0 after a second, and its burst then covers
        // burstPixel.
        assertTrue(fireworks.fireworkFlags[13]);
        assertEquals(FW113, burstPixel());
        run(1000);
        assertTrue(fireworks.fireworkFlags[3]);

        assertEquals(FW10, centre(fireworks.rocket0.burst));
        assertEquals(FW113, centre(fireworks.rocket13.burst));
        assertEquals(FW13, centre(fireworks.rocket3.burst));
        // Slots 5, 8 and 21 never fire in mode one, and rocket5 never gets a burst.
        for (int slot : new int[]{5, 8, 21}) {
            assertFalse(fireworks.fireworkFlags[slot]);
        }
        assertNull(fireworks.rocket5.burst);
    }

    @Test
    public void fireworksOffDrawsTheBackgroundOnly() {
        // With firework_key false, every one of the 360 × 640 pixels has to be the background
        // colour.
        settings.edit().putBoolean("firework_key", false).commit();
        startWallpaper();
        run(5);
        int[] pixels = new int[360 * 640];
        surface.bitmap.getPixels(pixels, 0, 360, 0, 0, 360, 640);
        for (int pixel : pixels) {
            assertEquals(BACKGROUND, pixel);
        }
    }

    @Test
    public void aBackgroundFileThatIsGoneDrawsTheBundledOneAndFramesGoOn() {
        // background_path names a file that does not exist. The engine draws the bundled
        // background instead and keeps posting frames.
        settings.edit().putBoolean("firework_key", false)
                .putString("background_path", new File(folder.getRoot(), "gone.png").getPath()).commit();
        startWallpaper();
        run(10);
        assertEquals(BACKGROUND, burstPixel());
        assertTrue(surface.frames > 5);
    }

    @Test
    public void settingChangesAreFollowedFromTheNextFrame() throws IOException {
        FireworksEngine fireworks = startWallpaper();
        settings.edit().putString("fireworksnumber", "1").commit();
        // No looper time passes between the commit and the check, so the change reaches the engine
        // during the commit itself.
        assertEquals(1, fireworks.fireworksMode);
        settings.edit().putBoolean("firework_key", false).commit();
        assertFalse(fireworks.fireworksEnabled);

        File green = backgroundFile("green.png", Color.GREEN);
        settings.edit().putString("background_path", green.getPath()).putString("background", "7").commit();
        run(2);
        // A path together with background "7" switches to the file within 2 ms of frames.
        assertEquals(Color.GREEN, burstPixel());

        // What FullBg does: a new file at background_path and the app's wallpaper-set flag.
        File red = backgroundFile("red.png", Color.RED);
        settings.edit().putString("background_path", red.getPath()).commit();
        run(2);
        // A new path on its own is not picked up, and green stays.
        assertEquals(Color.GREEN, burstPixel());
        fireworks.app.setWallpaperSet(true);
        run(2);
        // Once the flag is set, the next frames reload background_path and draw red.
        assertEquals(Color.RED, burstPixel());
        // The engine clears the flag after reloading, so the next change needs the flag again.
        assertFalse(fireworks.app.isWallpaperSet());
    }

    @Test
    public void hiddenStopsTheFramesAndVisibleRestartsThem() {
        startWallpaper();
        // While hidden, no frames are posted in 100 ms of looper time.
        engine.onVisibilityChanged(false);
        int frames = surface.frames;
        run(100);
        assertEquals(frames, surface.frames);
        // Showing it again restarts the frames within 10 ms.
        engine.onVisibilityChanged(true);
        run(10);
        assertTrue(surface.frames > frames);
    }
}
