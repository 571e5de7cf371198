/*
 * Image view that always measures square, using its measured width as its height, so grid cells
 * match the column width whatever the image's proportions.
 */
package com.ixtelin.livewallpaper.fireworks;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImage extends AppCompatImageView {
    public RoundImage(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this attribute-set constructor.
     */
    public RoundImage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RoundImage(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    // Keeps the view square by using the measured width as the height.
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
