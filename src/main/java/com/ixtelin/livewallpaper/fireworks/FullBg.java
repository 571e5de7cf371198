/*
 * Shows one wallpaper image full screen and saves it as the app's chosen background. The image
 * comes either from a URL or from the bundled array, chosen by the "isurl", "_bgurl" and "_bg"
 * intent extras, and is loaded through Picasso with callbacks that receive this activity. The set
 * button requires a loaded image. It then shows an interstitial ad if one is ready and saves when
 * that ad is dismissed, or else saves at once. saveWallpaper writes the bitmap as a JPEG, records
 * its path in the "wallpaper_settings" preferences and closes the screen.
 */
package com.ixtelin.livewallpaper.fireworks;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import app.fireworks.FullBgAdListener;
import app.fireworks.FullBgLoadCallback;
import app.fireworks.FullBgRetryCallback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FullBg extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public ImageView backgroundView;
    public String backgroundUrl;
    public int backgroundIndex;
    public boolean fromUrl;
    /**
     * The set button refuses to save while this is false; onCreate sets it to false before each
     * load starts.
     */
    public boolean imageLoaded = false;
    public LfuApp app;
    public ProgressBar progressBar;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout nativeAdContainer;
    public InterstitialAd interstitialAd;

    /**
     * Full-size images in the same order as the thumbnails in BgActivity, indexed by
     * backgroundIndex, which must lie in 0 to 9.
     */
    public int[] wallpaperIds = {R.drawable.r1, R.drawable.r2, R.drawable.r3, R.drawable.r4, R.drawable.r5,
            R.drawable.r6, R.drawable.r7, R.drawable.r8, R.drawable.r9, R.drawable.r10};

    public static void saveWallpaper( FullBg fullbg) {
        // The saved image is the bitmap currently shown in the view.
        Bitmap bitmap = ((BitmapDrawable) fullbg.backgroundView.getDrawable()).getBitmap();
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File folder = new File(externalStorageDirectory.getAbsolutePath() + "/ExampleLWP");
        folder.mkdirs();
        // The folder and file name are the same on every save, so each save overwrites the
        // previous image.
        File imageFile = new File(folder, "examplelwpbg.jpg");
        String path = imageFile.getPath();
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            // 100 is the highest JPEG quality setting, which is still lossy. compress answers false
            // when the image could not be written, e.g. on a full storage.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            if (!written) {
                throw new IOException("the image could not be written");
            }
            // Preferences are written only after the file is complete: the stored path points at
            // the file just written, and "background" is set to "7".
            fullbg.preferencesEditor = fullbg.preferences.edit();
            fullbg.preferencesEditor.putString("background_path", path);
            fullbg.preferencesEditor.putString("background", "7");
            fullbg.preferencesEditor.apply();
            // In-memory flag on the application object; nothing shown here persists it across
            // process restarts.
            fullbg.app.setWallpaperSet(true);
            Toast.makeText(fullbg, fullbg.getString(R.string.set_success), Toast.LENGTH_SHORT).show();
            // On an I/O failure the activity stays open and the failure is shown.
            fullbg.finish();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(fullbg, fullbg.getString(R.string.set_failed), Toast.LENGTH_SHORT).show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_bg);

        app = (LfuApp) getApplicationContext();
        progressBar = findViewById(R.id.wt_bar);

        Bundle extras = getIntent().getExtras();
        // Without extras, fromUrl stays false and backgroundIndex stays 0, so the first bundled
        // image is shown.
        if (extras != null) {
            fromUrl = extras.getBoolean("isurl");
            if (fromUrl) {
                backgroundUrl = extras.getString("_bgurl");
                backgroundIndex = 0;
            } else {
                backgroundIndex = extras.getInt("_bg");
                // An empty URL marks the bundled case; it is not used for loading there.
                backgroundUrl = "";
            }
        }
        backgroundView = findViewById(R.id.full_viewbg);

        if (fromUrl) {
            imageLoaded = false;
            // With an empty URL nothing is requested and the progress bar is not shown here, so
            // the set button keeps showing the downloading message.
            if (backgroundUrl.length() > 0) {
                progressBar.setVisibility(View.VISIBLE);
                Picasso.get().load(backgroundUrl).into(backgroundView, new FullBgLoadCallback(this));
            }
        } else {
            imageLoaded = false;
            progressBar.setVisibility(View.VISIBLE);
            // Picasso loads the resource asynchronously, so until its callback runs the view may
            // still be empty.
            Picasso.get().load(wallpaperIds[backgroundIndex]).into(backgroundView, new FullBgRetryCallback(this));
        }

        findViewById(R.id.set_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks are needed: the flag says a load finished, and the drawable check
                // guards saveWallpaper, which reads the view's drawable.
                if (!FullBg.this.imageLoaded || backgroundView.getDrawable() == null) {
                    Toast.makeText(FullBg.this, FullBg.this.getString(R.string.set_downloading), Toast.LENGTH_SHORT).show();
                } else {
                    if (interstitialAd.isAdLoaded()) {
                        // Saving is deferred to onInterstitialDismissed, so the wallpaper is saved
                        // only after the user closes the ad.
                        interstitialAd.show();
                    } else {
                        saveWallpaper(FullBg.this);
                    }
                }
            }
        });
        // This is the same preferences file that LfuApp opens and saveWallpaper writes. It is
        // assigned after the click listener is set, which works because the listener only runs on
        // a later click.
        preferences = getSharedPreferences("wallpaper_settings", MODE_PRIVATE);
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.facebook_nativebannerid));
        nativeBannerAd.setAdListener(new FullBgAdListener(this));
        // Request an ad
        nativeBannerAd.loadAd();

        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_interstitialappid));

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                FullBg.saveWallpaper( FullBg.this);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume; the listener itself ignores every change.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        nativeBannerAd.destroy();
        interstitialAd.destroy();
    }


    public void onResume() {
        super.onResume();
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    public final void populateNativeAd(NativeBannerAd nativeBannerAd) {
        // Same banner-building steps as BgActivity.populateNativeAd, here adding the banner into
        // this screen's container.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.container);
        LayoutInflater inflater = LayoutInflater.from(FullBg.this);
        // Inflate the Ad view.
        nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdContainer);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle =  nativeAdContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext =  nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel =  nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction =  nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        // Create a AdOptionsView.
        RelativeLayout adChoicesContainer =  nativeAdContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(FullBg.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon =  nativeAdContainer.findViewById(R.id.native_icon_view);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdContainer, nativeAdIcon, clickableViews);

    }

}
