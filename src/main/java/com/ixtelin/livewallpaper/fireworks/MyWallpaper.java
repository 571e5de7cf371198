/*
 * Live wallpaper service whose engine forwards surface and visibility events to a FireworksEngine
 * renderer. onCreate stores the surface holder, marks the renderer running and draws once
 * directly. After that, drawRunnable is posted on the renderer's handler when the wallpaper
 * becomes visible and removed when it is hidden. Offset changes draw one frame, and surface size
 * changes pass the height and width to the renderer.
 */
package com.ixtelin.livewallpaper.fireworks;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.fireworks.FireworksEngine;
import app.fireworks.Renderable;

/**
 * Live wallpaper service that draws the fireworks scene.
 */
public class MyWallpaper extends WallpaperService implements Renderable {

    public void onCreate() {
        super.onCreate();
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine(this);
    }

    public class WallpaperEngine extends Engine {

        public FireworksEngine renderer;

        /**
         * Each engine instance gets its own renderer, built with the service context.
         */
        public WallpaperEngine(Context ctx) {
            renderer = new FireworksEngine(ctx);
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            renderer.drawFrame(getSurfaceHolder());
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            renderer.onOffsetsChanged(height);
            renderer.onPageScrolled(width);
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            renderer.holder = surfaceHolder;

            renderer.running = true;
            // Called directly rather than posted, so the first frame draws during onCreate on the
            // calling thread.
            renderer.drawRunnable.run();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            renderer.onVisibleChanged();
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {
            renderer.running = isVisible;
            if (isVisible) {
                renderer.handler.post(renderer.drawRunnable);
            } else {
                // removeCallbacks drops pending posts of drawRunnable; running has already been
                // set to false above.
                renderer.handler.removeCallbacks(renderer.drawRunnable);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
