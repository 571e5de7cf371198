/*
 * Shows a splash screen and moves on to SettingsActivity after asking for permission to write to
 * storage. On Android 6.0 and later, onCreate requests it with code 1, and
 * onRequestPermissionsResult launches on a grant. On a denial it shows one of two dialogs: one
 * asks for the permission again, the other opens the app's system details page with code 11, and
 * onActivityResult launches once the user comes back. Earlier versions launch directly, and the No
 * button in either dialog closes the splash without launching.
 */
package com.ixtelin.livewallpaper.fireworks;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public class SplashActivity extends Activity {

    /**
     * Shown when the system says a rationale is due; Grant requests the permission again with code
     * 1, so the result comes back through onRequestPermissionsResult and the cycle can repeat.
     */
    public void showPermissionDialog() {
        final Dialog grantDialog = new Dialog(SplashActivity.this);
        grantDialog.setContentView(R.layout._prmsndlg);
        grantDialog.setTitle("");
        grantDialog.setCancelable(true);

        View grantbtn = grantDialog.findViewById(R.id.msg_grant);
        grantbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                ActivityCompat.requestPermissions(SplashActivity.this
                        , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , 1);

                grantDialog.cancel();
            }
        });

        View nobtn = grantDialog.findViewById(R.id.msg_no);
        nobtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                grantDialog.cancel();
                finish();
            }
        });

        grantDialog.show();
    }

    /**
     * Shown after a denial for which no rationale is due, when a new request may not show the
     * system prompt; Grant opens the app's details page instead.
     */
    public void showSettingsDialog() {
        final Dialog grantDialog = new Dialog(SplashActivity.this);
        grantDialog.setContentView(R.layout._prmsndlg);
        grantDialog.setTitle("");
        grantDialog.setCancelable(true);

        View grantbtn = grantDialog.findViewById(R.id.msg_grant);
        grantbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                // Code 11 is the request code that onActivityResult checks for.
                startActivityForResult(intent, 11);
                Toast.makeText(getBaseContext(), getString(R.string.grant_settings),
                        Toast.LENGTH_LONG).show();

                grantDialog.cancel();
            }
        });

        View nobtn = grantDialog.findViewById(R.id.msg_no);
        nobtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                grantDialog.cancel();
                finish();
            }
        });

        grantDialog.show();
    }

    public final void launchMain() {
        // The Handler is created on the main thread here, so the runnable runs there after 2000
        // ms; it opens SettingsActivity and then finishes the splash so it leaves the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mainIntent = new Intent(SplashActivity.this, SettingsActivity.class);
                startActivity(mainIntent);
                finish();
            }
        }, 2000L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app details settings screen.
        if(requestCode == 11) {
            // The launch goes ahead whether or not the permission was granted on that screen.
            launchMain();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // If the permission is already held, the system reports it as granted without a
            // prompt, which leads to launchMain.
            ActivityCompat.requestPermissions(SplashActivity.this
                    , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , 1);
        } else {
            launchMain();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode
            , @NonNull String[] permissions
            , @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch(requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    launchMain();

                } else {

                    // Separates a denial after which the system will still show its prompt from
                    // one after which it will not.
                    if(ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        showPermissionDialog();
                    } else {
                        showSettingsDialog();
                    }
                }
                return;
            }
        }
    }
}
