/*
 * Shows a grid of ten bundled thumbnail images and opens FullBg for the one tapped, passing its
 * grid position as the image index. A second button switches to SawThmbActivity and closes this
 * screen. The activity also requests a native banner ad on creation and destroys it with the
 * activity. populateNativeAd fills a banner layout from a loaded ad and registers its title and
 * call-to-action views for clicks.
 */
package com.ixtelin.livewallpaper.fireworks;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import app.fireworks.AdLoadListener;

import java.util.ArrayList;
import java.util.List;

public class BgActivity extends AppCompatActivity {
    public GridView gridView;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;

    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bgimage);

        this.gridView = findViewById(R.id._grdvw);

        this.gridView.setAdapter(new ImageAdapter());
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(BgActivity.this, FullBg.class);
                // FullBg indexes its own ten-entry wallpaper array with this position, so the
                // order of imageIds here must match that array; e.g. position 2 opens r3.
                intent.putExtra("_bg", position);
                // false tells FullBg to load a bundled image rather than a URL.
                intent.putExtra("isurl", false);
                BgActivity.this.startActivity(intent);
            }
        });

        findViewById(R.id.more_bg).setOnClickListener(new  View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(BgActivity.this, SawThmbActivity.class));
                // finish removes this grid from the back stack, so pressing back on the next
                // screen does not return here.
                finish();
            }
        });

        // Loading is asynchronous; the listener is given this activity.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.facebook_nativebannerid));
        nativeBannerAd.setAdListener(new AdLoadListener(this));
        nativeBannerAd.loadAd();
    }

    public class ImageAdapter extends BaseAdapter {
        /**
         * Thumbnail resources in grid order; getCount returns their length, so the grid has ten
         * cells.
         */
        public int[] imageIds = {R.drawable.r1s, R.drawable.r2s, R.drawable.r3s, R.drawable.r4s, R.drawable.r5s,
                R.drawable.r6s, R.drawable.r7s, R.drawable.r8s, R.drawable.r9s, R.drawable.r10s};

        public class ViewHolder {
            public RoundImage imageView;

            public ViewHolder() {
            }
        }

        public ImageAdapter() {

        }

        public int getCount() {
            return this.imageIds.length;
        }

        public Object getItem(int position) {
            return this.imageIds[position];
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled cell when one is passed in and reads its holder from the tag, so
         * findViewById runs only when a cell is first inflated.
         */
        public View getView(int position, View view, ViewGroup viewGroup) {

            LayoutInflater layoutInflater = BgActivity.this.getLayoutInflater();
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = layoutInflater.inflate(R.layout.gridbg, null);
                viewHolder.imageView = view.findViewById(R.id.img_grid);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.imageView.setImageResource(this.imageIds[position]);

            return view;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native ad created in onCreate.
        nativeBannerAd.destroy();
    }
    public final void populateNativeAd(NativeBannerAd nativeBannerAd) {
        // Detaches the ad from any views it was registered on before binding it to newly inflated
        // ones.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.container);
        LayoutInflater inflater = LayoutInflater.from(BgActivity.this);
        // Inflate the Ad view.
        adContainer = (LinearLayout) inflater.inflate(R.layout.native_banner_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adContainer);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle =  adContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext =  adContainer.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel =  adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction =  adContainer.findViewById(R.id.native_ad_call_to_action);

        // Create a AdOptionsView.
        RelativeLayout adChoicesContainer =  adContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(BgActivity.this, nativeBannerAd, nativeAdLayout);
        // Clearing first keeps a single options view in the choices container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon =  adContainer.findViewById(R.id.native_icon_view);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adContainer, nativeAdIcon, clickableViews);

    }

}
