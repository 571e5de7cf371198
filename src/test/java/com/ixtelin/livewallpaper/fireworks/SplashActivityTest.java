/*
 * Robolectric tests of SplashActivity's storage-permission flow: launch() builds the activity,
 * which has already requested WRITE_EXTERNAL_STORAGE with request code 1, and answer() feeds the
 * system's reply. A grant, or a return from the app's settings screen, leads to SettingsActivity
 * two seconds later. A denial shows a dialog whose msg_grant button asks again when a rationale is
 * due, or opens the app's settings when it is not.
 */
package com.ixtelin.livewallpaper.fireworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    SplashActivity launch(boolean rationale) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Set after setup(), so it only affects how the splash handles the answer, not the first
        // request.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, rationale);
        return splash;
    }

    static void answer(Activity splash, int result) {
        // Request code 1 matches the one the splash used, as the tests assert.
        splash.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{result});
    }

    static void assertSettingsOpenedAfterTwoSeconds(SplashActivity splash) {
        // Empties the queue of started intents, so the checks below see only what the delay
        // starts.
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // the permission and settings screens started before
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 1900 ms showed nothing and 100 more, 2000 in all, must start SettingsActivity, pinning
        // the delay between those two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedOpensSettingsAfterTwoSeconds() {
        SplashActivity splash = launch(false);
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        answer(splash, PackageManager.PERMISSION_GRANTED);
        assertSettingsOpenedAfterTwoSeconds(splash);
    }

    @Test
    public void deniedWithRationaleAsksAgainOrCloses() {
        SplashActivity splash = launch(true);
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        answer(splash, PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.msg_grant).performClick();
        // A new request object proves the permission was requested again.
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertFalse(dialog.isShowing());

        answer(splash, PackageManager.PERMISSION_DENIED);
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_no).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedForGoodGoesThroughTheAppSettings() {
        // No rationale after a denial means the user refused for good, so msg_grant sends them to
        // the app's details screen.
        SplashActivity splash = launch(false);
        answer(splash, PackageManager.PERMISSION_DENIED);
        ShadowDialog.getLatestDialog().findViewById(R.id.msg_grant).performClick();
        ShadowActivity.IntentForResult details = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        assertEquals("package:" + splash.getPackageName(), details.intent.getDataString());
        assertEquals(11, details.requestCode);
        assertEquals(splash.getString(R.string.grant_settings), ShadowToast.getTextOfLatestToast());

        // Even a cancelled return from the settings screen leads on to SettingsActivity.
        shadowOf(splash).receiveResult(details.intent, Activity.RESULT_CANCELED, new Intent());
        assertSettingsOpenedAfterTwoSeconds(splash);
    }
}
