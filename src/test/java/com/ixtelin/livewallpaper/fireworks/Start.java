/*
 * Runs the launcher path end to end under Robolectric: the splash gets a granted storage
 * permission, and the main looper is advanced past its two-second delay. The intent the splash
 * started is then used to build SettingsActivity. Next the wallpaper service's engine is created
 * on an offscreen BitmapSurfaceHolder and the looper is advanced again. The holder's last frame is
 * saved as a PNG, and each step is printed.
 */
package com.ixtelin.livewallpaper.fireworks;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start with Robolectric as its host (README): the launcher's and the wallpaper
 * picker's part, and no more. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        System.out.println("Shown: " + splash.getClass().getSimpleName());
        // The system answers the storage permission request: granted.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records but never launches started activities, so the test builds the next
        // one from the recorded intent.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        System.out.println("Shown: " + settings.getClass().getSimpleName() + " (splash finished: " + splash.isFinishing() + ")");

        WallpaperService service = Robolectric.setupService(MyWallpaper.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        BitmapSurfaceHolder surface = new BitmapSurfaceHolder(720, 1280);
        engine.onCreate(surface);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1030)); // rocket3 bursting
        File png = new File("target/wallpaper-frame.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 is ignored for PNG, which is lossless; the file lands in the target
            // folder relative to the working directory.
            surface.bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wallpaper: " + surface.frames + " frames drawn, the last one in " + png.getAbsolutePath());
    }
}
