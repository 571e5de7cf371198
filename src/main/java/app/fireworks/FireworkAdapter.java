/*
 * Feeds a RecyclerView from one mixed list, in which BgItem entries become thumbnail rows and
 * native ads become ad rows. getItemViewType maps BgItem to 0, Ad to 1 and anything else to -1.
 * onCreateViewHolder inflates native_ad_row only for 1 and bg_row otherwise. onBindViewHolder then
 * tells rows apart by holder class and casts the list entry to match. The list is the caller's own
 * object, kept by reference, so the caller changes it and notifies the adapter.
 */
package app.fireworks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.ixtelin.livewallpaper.fireworks.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FireworkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The empty list here is replaced by the constructor's argument.
     */
    public List<Object> items = new ArrayList<>();

    public FireworkAdapter(List<Object> list, Context context) {
        this.items = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = this.items.get(position);
        if (obj instanceof BgItem) {
            return 0;
        }
        // An entry of type -1 falls through to the bg_row layout in onCreateViewHolder.
        return obj instanceof Ad ? 1 : -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new AdViewHolder((NativeAdLayout) inflater.inflate(R.layout.native_ad_row, parent, false));
        }
        return new BgViewHolder(inflater.inflate(R.layout.bg_row, parent, false));
    }

    /**
     * A background row loads its thumbnail and opens FullBg on a tap; an ad row is bound the way
     * BgActivity binds its banner.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BgViewHolder) {
            // A BgViewHolder is built for types 0 and -1, so this cast needs a BgItem; any other
            // non-ad entry throws ClassCastException here.
            BgItem item = (BgItem) this.items.get(position);
            BgViewHolder bgHolder = (BgViewHolder) holder;
            // Picasso loads the thumbnail in the background and sets it into the image view when
            // it arrives.
            Picasso.get().load(item.thumbUrl).into(bgHolder.bgImage);
            // This is set on every bind, so a reused row opens the item it now shows. Taps outside
            // the image reach only the empty BgViewHolder.onClick.
            bgHolder.bgImage.setOnClickListener(new BgClickListener(this, item));
            return;
        }
        // Every other row is an ad row, so the entry must be a NativeAd, not just any Ad, or this
        // cast throws.
        NativeAd nativeAd = (NativeAd) this.items.get(position);
        AdViewHolder adHolder = (AdViewHolder) holder;
        // Clears this ad's earlier view registration, if any, so it can be registered to this row
        // below.
        nativeAd.unregisterView();
        adHolder.titleText.setText(nativeAd.getAdvertiserName());
        adHolder.bodyText.setText(nativeAd.getAdBodyText());
        adHolder.socialText.setText(nativeAd.getAdSocialContext());
        adHolder.sponsoredText.setText(nativeAd.getSponsoredTranslation());
        adHolder.ctaButton.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift.
        adHolder.ctaButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // Emptied first, because a reused row would otherwise keep the options view of its
        // previous ad beside the new one.
        adHolder.choicesContainer.removeAllViews();
        adHolder.choicesContainer.addView(new AdOptionsView(context, nativeAd, adHolder.adView), 0);

        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adHolder.titleText);
        clickableViews.add(adHolder.ctaButton);
        nativeAd.registerViewForInteraction(adHolder.adView, adHolder.iconView, clickableViews);
    }

    /**
     * Holds the thumbnail view of a background row; the listener that onBindViewHolder puts on the
     * image does the work.
     */
    public class BgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView bgImage;

        public BgViewHolder(View view) {
            super(view);
            bgImage = view.findViewById(R.id.bgs_one);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdLayout adView;
        public Button ctaButton;
        public AdIconView iconView;
        public TextView titleText;
        public TextView bodyText;
        public MediaView mediaView;
        public TextView socialText;
        public TextView sponsoredText;
        public LinearLayout choicesContainer;

        public AdViewHolder(NativeAdLayout nativeAdLayout) {
            super(nativeAdLayout);
            this.adView = nativeAdLayout;
            mediaView = nativeAdLayout.findViewById(R.id.native_ad_media);
            titleText = nativeAdLayout.findViewById(R.id.native_ad_title);
            bodyText = nativeAdLayout.findViewById(R.id.native_ad_body);
            socialText = nativeAdLayout.findViewById(R.id.native_ad_social_context);
            sponsoredText = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
            ctaButton = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
            iconView = nativeAdLayout.findViewById(R.id.native_ad_icon);
            choicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        }
    }
}
