/*
 * Test helper that keeps the main looper running until a condition holds or a limit is reached.
 */
package com.ixtelin.livewallpaper.fireworks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Picasso and the downloads work on their own threads: the main looper runs on until they answered. */
public final class MainLooper {
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds, each running 50 ms of looper time and sleeping 10 ms of real time.
        // Other threads get about 2 s of wall time and the looper about 10 s.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a timeout fails the test with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }
}
