/*
 * Lets the wallpaper tests read drawn pixels and the frame count directly.
 */
package com.ixtelin.livewallpaper.fireworks;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.shadows.ShadowSurfaceView;

/** The system's surface: each frame is drawn into one Bitmap, and the posted frames are counted. */
public class BitmapSurfaceHolder extends ShadowSurfaceView.FakeSurfaceHolder {
    public final Bitmap bitmap;
    public int frames;

    public BitmapSurfaceHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Canvas lockCanvas() {
        // A new Canvas on each lock, but always on the same bitmap, so each frame draws over the
        // last and bitmap holds the latest one.
        return new Canvas(bitmap);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        // Posting only counts the frame, because the pixels are already in bitmap.
        frames++;
    }
}
