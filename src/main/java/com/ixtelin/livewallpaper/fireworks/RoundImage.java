package com.ixtelin.livewallpaper.fireworks;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImage extends androidx.appcompat.widget.AppCompatImageView {
    public RoundImage(Context context) {
        super(context);
    }

    public RoundImage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoundImage(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Keeps the view square by using the measured width as the height.
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // The height spec is ignored: a cell 180 px wide measures 180 x 180 whatever height the
        // parent offered.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
