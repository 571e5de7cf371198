/*
 * Hosts the preferences screen and a native banner ad, and puts a rating prompt in front of
 * leaving the screen. onCreate places SettingsFragment in its container and starts loading the
 * banner with a SettingsAdListener bound to this activity. showBannerAd builds the banner's views
 * from a loaded ad. onBackPressed reads a counter and a flag from preferences named after the
 * package to choose between showRateDialog and finishing. The dialog's buttons write both values
 * back before finishing.
 */
package com.ixtelin.livewallpaper.fireworks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import app.fireworks.SettingsAdListener;
import app.fireworks.SettingsFragment;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity {

    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout adContainer;
    public LinearLayout bannerView;
    /**
     * The application object is cast to LfuApp in onCreate, so the app's application class must be
     * LfuApp or the cast throws; onBackPressed relies on its network check.
     */
    public LfuApp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_settings);

        // This uses the platform fragment manager, so SettingsFragment must be a platform
        // Fragment.
        getFragmentManager().beginTransaction()
                .replace(R.id.settings_container, new SettingsFragment())
                .commit();

        app = (LfuApp) getApplicationContext();

        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.facebook_nativebannerid));
        nativeBannerAd.setAdListener(new SettingsAdListener(SettingsActivity.this));

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * The parameter shadows the field, so the ad passed in is the one rendered; the banner layout
     * is inflated without attaching and is then added to the container explicitly.
     */
    public final void showBannerAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.container);
        LayoutInflater inflater = LayoutInflater.from(this);

        bannerView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, adContainer, false);
        adContainer.addView(bannerView);

        // Add the ad options view.
        RelativeLayout adChoicesContainer = bannerView.findViewById(R.id.ad_choices_container);
        // The choices container is cleared first and the options view is inserted at index 0, so
        // it holds only this view.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = bannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = bannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = bannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = bannerView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view receives the ad icon, and only the title and the call-to-action button
        // respond to clicks.
        nativeBannerAd.registerViewForInteraction(
                bannerView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Both buttons reset _lcount to 1 and close the settings screen; they differ only in _flaunch,
     * which decides whether the next back press shows the dialog again.
     */
    public void showRateDialog() {
        final Dialog rateDialog = new Dialog(SettingsActivity.this);
        final SharedPreferences rtPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        rateDialog.setContentView(R.layout._rtendlg);
        rateDialog.setTitle("");
        rateDialog.setCancelable(true);

        View ratebtn = rateDialog.findViewById(R.id._rteyes);
        ratebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opening the store page fails when no app handles market links; the error is
                // ignored and the preferences are still written.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch(Exception ex) {
                    ex.getMessage();
                }

                SharedPreferences.Editor editor = rtPrefs.edit();
                editor.putInt("_lcount", 1);
                // true: back presses now count up from 1 until the threshold in onBackPressed is
                // passed.
                editor.putBoolean("_flaunch", true);
                editor.apply();

                rateDialog.cancel();
                finish();
            }
        });

        View ltrbtn = rateDialog.findViewById(R.id._rteltr);
        ltrbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SharedPreferences.Editor editor = rtPrefs.edit();
                editor.putInt("_lcount", 1);
                // false: the next back press made while connected shows the dialog again.
                editor.putBoolean("_flaunch", false);
                editor.apply();

                rateDialog.cancel();
                finish();
            }
        });

        rateDialog.show();
    }

    @Override
    public void onBackPressed() {

        // Offline, the prompt is skipped and the counter is left unchanged.
        if(app.isNetworkConnected(SettingsActivity.this) == true) {

            SharedPreferences rtPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

            // The defaults give a count of 1 and a flag of false, so the first back press made
            // while connected shows the dialog.
            int livecnt = rtPrefs.getInt("_lcount", 1);
            boolean flaunch = rtPrefs.getBoolean("_flaunch", false);

            // Ask for a rating until it was accepted, and again after many launches.
            if (!flaunch || livecnt > 60) {
                showRateDialog();
            } else {

                SharedPreferences.Editor editor = rtPrefs.edit();
                editor.putInt("_lcount", (livecnt + 1));
                editor.apply();

                finish();
            }
        } else {
            finish();
        }

        // Set on every back press, whichever branch ran, including the branch that shows the
        // dialog without finishing.
        LfuApp.initialized = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner ad when the screen is destroyed; the field is assigned in onCreate,
        // before this can run.
        nativeBannerAd.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
