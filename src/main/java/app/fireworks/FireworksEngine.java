/*
 * Runs a live wallpaper frame loop. drawFrame locks the surface canvas, paints a stretched
 * background and calls launchFireworks, then reposts itself on the handler while running is true.
 * launchFireworks steps up to six Firework rockets, each gated by its fireworkFlags slot. While a
 * rocket is in flight, a DelayedLaunch posted for one second later sets the next rocket's slot and
 * launched flag. Rockets therefore fire in a ring: in mode 0 the order is 0, 3, 5, 8, 13, 21 and
 * back to 0; in mode 1 it is 3, 0, 13 and back to 3. Shared preferences choose the background
 * file, whether fireworks show and the mode, and are re-read through the change listener.
 */
package app.fireworks;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.ixtelin.livewallpaper.fireworks.LfuApp;
import com.ixtelin.livewallpaper.fireworks.R;

import java.io.File;

public class FireworksEngine implements Renderable, SharedPreferences.OnSharedPreferenceChangeListener {
    public Context context;
    public boolean fireworksEnabled;
    public int fireworksMode;
    public String backgroundPath;
    public SharedPreferences prefs;
    public Bitmap background;
    public Canvas canvas;
    public LfuApp app;
    /**
     * Counts forced collections; drawFrame calls System.gc on the first ten frames only.
     */
    public int gcCount;
    public SurfaceHolder holder;
    /**
     * drawFrame reposts itself only while this is true, so clearing it ends the loop after the
     * current frame.
     */
    public boolean running;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the engine, which must have one.
     */
    public Handler handler = new Handler();
    /**
     * Decoded again on every frame in launchFireworks and handed to the matching rocket.
     */
    public Bitmap burst0;
    public Bitmap burst3;
    public Bitmap burst5;
    public Bitmap burst8;
    public Bitmap burst13;
    public Bitmap burst21;
    public Bitmap initialBurst0;
    public Bitmap initialBurst3;
    public Bitmap initialBurst5;
    public Bitmap initialBurst8;
    public Bitmap initialBurst13;
    public Bitmap initialBurst21;
    public Bitmap launchIcon;
    /**
     * Firework draws the spark at y = height × 0.25 − travel + groundY and stops rising once y ≤
     * groundY, that is, once travel reaches a quarter of the height. On a 1920-pixel canvas, a
     * reset rocket0 starts at y 980, climbs 80 pixels a frame and stops after the frame drawn at y
     * 500.
     */
    public float groundY0;
    public float groundY3;
    public float groundY5;
    public float groundY8;
    public float groundY13;
    public float groundY21;
    /**
     * Horizontal offset from the canvas centre for a rocket's first flight. After each burst
     * fades, Firework picks a random new one between −width/2 and width/2.
     */
    public float offsetX0;
    public float offsetX3;
    public float offsetX5;
    public float offsetX8;
    public float offsetX13;
    public float offsetX21;
    public int count0 = 5000;
    public int count3 = 5000;
    public int count5 = 5000;
    public int count8 = 5000;
    public int count13 = 5000;
    public int count21 = 5000;
    /**
     * Starting burst opacity. Once the burst is full size, Firework lowers it by 3 per frame and
     * resets it to 150 at 0, so each fade lasts 50 frames.
     */
    public int alpha0 = 150;
    public int alpha3 = 150;
    public int alpha5 = 150;
    public int alpha8 = 150;
    public int alpha13 = 150;
    public int alpha21 = 150;
    /**
     * Launch switches indexed by rocket number, of which only 0, 3, 5, 8, 13 and 21 are used.
     * After the constructor, code here only ever sets them true.
     */
    public boolean[] fireworkFlags = new boolean[23];
    /**
     * Passed as each rocket's starting rising state, so every rocket begins in its climbing phase.
     */
    public boolean enabled0 = true;
    public boolean enabled3 = true;
    public boolean enabled5 = true;
    public boolean enabled8 = true;
    public boolean enabled13 = true;
    public boolean enabled21 = true;
    public Paint bgPaint = new Paint();
    public Paint paint0 = new Paint();
    public Paint paint3 = new Paint();
    public Paint paint5 = new Paint();
    public Paint paint8 = new Paint();
    public Paint paint13 = new Paint();
    public Paint paint21 = new Paint();
    public Firework rocket0;
    public Firework rocket3;
    public Firework rocket5;
    public Firework rocket8;
    public Firework rocket13;
    public Firework rocket21;

    public FireworksEngine(Context context) {
        this.context = context;

        // Assigned before the rockets are built, because the Firework constructor copies these
        // values.
        groundY0 = 500;
        groundY3 = 600;
        groundY5 = 300;
        groundY8 = 700;
        groundY13 = 400;
        groundY21 = 600;

        offsetX0 = 100;
        offsetX3 = -200;
        offsetX5 = -400;
        offsetX8 = -100;
        offsetX13 = 100;
        offsetX21 = 100;

        // Arguments map by position: groundY becomes the starting travel and the enabled flag
        // becomes the starting rising state.
        this.rocket0 = new Firework(groundY0, enabled0, count0, alpha0, paint0, offsetX0);
        this.rocket3 = new Firework(groundY3, enabled3, count3, alpha3, paint3, offsetX3);
        this.rocket5 = new Firework(groundY5, enabled5, count5, alpha5, paint5, offsetX5);
        this.rocket8 = new Firework(groundY8, enabled8, count8, alpha8, paint8, offsetX8);
        this.rocket13 = new Firework(groundY13, enabled13, count13, alpha13, paint13, offsetX13);
        this.rocket21 = new Firework(groundY21, enabled21, count21, alpha21, paint21, offsetX21);


        for (int i = 0; i < 23; ++i) {
            fireworkFlags[i] = false;
        }

        // Requires the application object to be an LfuApp, and must be set before loadBackground,
        // which clears the app's wallpaper-set flag.
        this.app = (LfuApp) this.context.getApplicationContext();
        // Only slot 0 starts active, so rocket0 flies first and the other rockets wait for a
        // DelayedLaunch.
        fireworkFlags[0] = true;
        this.prefs = this.context.getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE);
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        // The parsed value is not kept; a non-numeric stored string makes this throw
        // NumberFormatException.
        Integer.parseInt(this.prefs.getString("background", "0"));
        this.fireworksEnabled = this.prefs.getBoolean("firework_key", true);
        // Mode 0 runs the six-rocket ring and mode 1 the three-rocket ring; any other value draws
        // no fireworks.
        this.fireworksMode = Integer.parseInt(this.prefs.getString("fireworksnumber", "0"));
        onSharedPreferenceChanged(this.prefs, null);
        // Runs after prefs and app are assigned, since it reads the one and updates the other.
        loadBackground();

       bgPaint.setAlpha(180);
       paint3.setAlpha(120);

        // Each rocket needs groundY, a zero scale so its burst grows from nothing, and a Matrix,
        // which Firework resets on every burst frame. Only rocket0 is launched here.
        this.rocket0.launched = fireworkFlags[0];
        this.rocket0.setBitmap(this.initialBurst0);
        this.rocket0.groundY = groundY0;
        this.rocket0.scale = 0;
        this.rocket0.matrix = new Matrix();

        this.rocket3.launched = fireworkFlags[3];
        this.rocket3.setBitmap(this.initialBurst3);
        this.rocket3.groundY = groundY3;
        this.rocket3.scale = 0;
        this.rocket3.matrix = new Matrix();

        this.rocket5.launched = fireworkFlags[5];
        this.rocket5.setBitmap(this.initialBurst5);
        this.rocket5.groundY = groundY5;
        this.rocket5.scale = 0;
        this.rocket5.matrix = new Matrix();

        this.rocket8.launched = fireworkFlags[8];
        this.rocket8.setBitmap(this.initialBurst8);
        this.rocket8.groundY = groundY8;
        this.rocket8.scale = 0;
        this.rocket8.matrix = new Matrix();

        this.rocket13.scale = 0;
        this.rocket13.matrix = new Matrix();
        this.rocket13.launched = fireworkFlags[13];
        this.rocket13.setBitmap(this.initialBurst13);
        this.rocket13.groundY = groundY13;

        this.rocket21.launched = fireworkFlags[21];
        this.rocket21.setBitmap(this.initialBurst21);
        this.rocket21.groundY = groundY21;
        this.rocket21.scale = 0;
        this.rocket21.matrix = new Matrix();


    }

    /**
     * Advances each active rocket by one frame on the current canvas, in a fixed order per mode,
     * and posts the follow-on launches. Nothing is drawn when fireworksEnabled is false.
     */
    public final void launchFireworks() {
        if (fireworksEnabled) {

            if(fireworksMode == 0) {
                if (fireworkFlags[0]) {
                    // The bitmaps and canvas are handed over before drawFrame, because the
                    // Firework draws only from its own fields.
                    this.burst0 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.fw0);
                    this.rocket0.burst = this.burst0;
                    this.launchIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher_start);
                    this.rocket0.spark = this.launchIcon;
                    this.rocket0.canvas = this.canvas;
                    this.rocket0.drawFrame();
                    // Travel is 0 only after a rocket has reset, and otherwise at least 80. Each
                    // fractional threshold in this method therefore just tests that the rocket is
                    // in flight, and every such frame posts another one-second launch of the next
                    // rocket.
                    if (rocket0.travel >= .50f) {
                        // The new Handler posts to the calling thread's Looper, and the relaunch
                        // lands 1000 ms later.
                        new Handler().postDelayed(new DelayedLaunch3A(this), 1000);

                    }
                }

                if (fireworkFlags[3]) {
                    this.burst3 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.fw3);
                    this.rocket3.burst = this.burst3;
                    this.launchIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher_start);
                    this.rocket3.spark = this.launchIcon;
                    this.rocket3.canvas = this.canvas;
                    this.rocket3.drawFrame();
                    if (rocket3.travel >= .50f) {
                        new Handler().postDelayed(new DelayedLaunch5(this), 1000);

                    }
                }

                if (fireworkFlags[5]) {
                    this.burst5 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.fw5);
                    this.rocket5.burst = this.burst5;
                    this.launchIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher_start);
                    this.rocket5.spark = this.launchIcon;
                    this.rocket5.canvas = this.canvas;
                    this.rocket5.drawFrame();
                    if (rocket5.travel >= .14f) {
                        new Handler().postDelayed(new DelayedLaunch8(this), 1000);
                    }
                }

                if (fireworkFlags[8]) {
                    burst8 = BitmapFactory.decodeResource(context.getResources(), R.drawable.fw8);
                    rocket8.burst = burst8;
                    this.launchIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher_start);
                    this.rocket8.spark = this.launchIcon;
                    rocket8.canvas = canvas;
                    rocket8.drawFrame();
                    if (rocket8.travel >= .3f) {
                        new Handler().postDelayed(new DelayedLaunch13B(this), 1000);
                    }
                }

                if (fireworkFlags[13]) {

                    burst13 = BitmapFactory.decodeResource(context.getResources(), R.drawable.fw13);
                    rocket13.burst = burst13;
                    this.launchIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher_start);
                    this.rocket13.spark = this.launchIcon;
                    rocket13.canvas = canvas;
                    rocket13.drawFrame();
                    if (rocket13.travel > .44f) {
                        new Handler().postDelayed(new DelayedLaunch21(this), 1000);
                    }
                }


                if (fireworkFlags[21]) {
                    burst21 = BitmapFactory.decodeResource(context.getResources(), R.drawable.fw21);
                    rocket21.burst = burst21;
                    this.launchIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher_start);
                    this.rocket21.spark = this.launchIcon;
                    rocket21.canvas = canvas;
                    rocket21.drawFrame();
                    if (rocket21.travel > .19f) {
                        new Handler().postDelayed(new DelayedLaunch0B(this), 1000);
                    }
                }
            }

            // Mode 1 uses only rockets 3, 0 and 13, with other burst images. Because slot 0 is
            // active first, this ring starts at rocket0, which wakes rocket13, then rocket3, then
            // rocket0 again.
            if(fireworksMode == 1) {
                if (fireworkFlags[3]) {
                    burst3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.fw13);
                    rocket3.burst = burst3;
                    this.launchIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher_start);
                    this.rocket3.spark = this.launchIcon;
                    rocket3.canvas = canvas;
                    rocket3.drawFrame();
                    if (rocket3.travel > .50f) {
                        new Handler().postDelayed(new DelayedLaunch0A(this), 1000);
                    }
                }
                if (fireworkFlags[0]) {
                    burst0 = BitmapFactory.decodeResource(context.getResources(), R.drawable.fw10);
                    rocket0.burst = burst0;
                    this.launchIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher_start);
                    this.rocket0.spark = this.launchIcon;
                    rocket0.canvas = canvas;
                    rocket0.drawFrame();
                    if (rocket0.travel >= .50f) {
                        new Handler().postDelayed(new DelayedLaunch13A(this), 1000);
                    }
                }
                if (fireworkFlags[13]) {
                    burst13 = BitmapFactory.decodeResource(context.getResources(), R.drawable.fw113);
                    rocket13.burst = burst13;
                    this.launchIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_launcher_start);
                    this.rocket13.spark = this.launchIcon;
                    rocket13.canvas = canvas;
                    rocket13.drawFrame();
                    if (rocket13.travel > .50f) {
                        new Handler().postDelayed(new DelayedLaunch3B(this), 1000);
                    }
                }
            }
        }
    }

    public Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            FireworksEngine.this.drawFrame(holder);
        }
    };

    public void onVisibleChanged() {
    }

    public void onOffsetsChanged(int i) {
    }

    public void drawFrame(SurfaceHolder surfaceHolder) {
        try {
            // lockCanvas returns null while the surface is unavailable; such a frame draws nothing
            // but is still rescheduled.
            this.canvas = surfaceHolder.lockCanvas();
            // force garbage collection during the first few frames only
            if (gcCount < 10) {
                System.gc();
                gcCount++;
            }
            if (this.canvas != null) {
                // Reloads only when the app reports a new wallpaper; loadBackground clears that
                // flag, so each change reloads once.
                if (this.app.isWallpaperSet()) {
                    loadBackground();
                }
                // Stretches the background to the full canvas.
                canvas.drawBitmap(background, null, new Rect(0, 0,
                        canvas.getWidth(), canvas.getHeight()), null);
                this.launchFireworks();
            }
            try {
                if (this.canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(this.canvas);
                }
            } catch (Exception ignored) {
            }
        } catch (Throwable th) {
            // On any failure the canvas is still unlocked if it was locked, so the surface is not
            // left held.
            Log.e("draw", "frame failed", th);
            try {
                if (this.canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(this.canvas);
                }
            } catch (Exception ignored) {
            }
        }
        // schedule the next frame while running, also after a frame that failed
        this.handler.removeCallbacks(this.drawRunnable);
        // Removing the pending runnable first keeps at most one drawRunnable queued, even when
        // drawFrame is also called directly. The 1 ms delay asks for the next frame almost at
        // once.
        if (this.running) {
            this.handler.postDelayed(this.drawRunnable, 1);
        }
    }

    public void onPageScrolled(int i) {
    }

    /**
     * Uses the r3 resource when background_path is unset or empty, and otherwise the bitmap
     * decoded from that file. It then clears the app's wallpaper-set flag, so drawFrame does not
     * reload until the flag is set again.
     */
    public final void loadBackground() {
        this.backgroundPath = this.prefs.getString("background_path", null);
        if (this.backgroundPath == null || this.backgroundPath.length() <= 0) {
            this.background = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.r3);
        } else {
            File file = new File(this.backgroundPath);
            Log.e("prefs", "img " + this.backgroundPath);
            this.background = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        // decodeFile returns null when the file is missing or unreadable: r3 is drawn then too.
        if (this.background == null) {
            this.background = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.r3);
        }
        this.app.setWallpaperSet(false);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key != null) {
            // The reload is triggered by a change to "background", not to "background_path". The
            // old bitmap is recycled first, freeing its pixels before the new one is decoded.
            if (key.equals("background")) {
                this.backgroundPath = this.prefs.getString("background_path", null);
                if (this.background != null) {
                    this.background.recycle();
                    this.background = null;
                }
                loadBackground();
            }
            if (key.equals("firework_key")) {
                this.fireworksEnabled = this.prefs.getBoolean("firework_key", true);
            }
            if (key.equals("fireworksnumber")) {
                // A non-numeric value throws NumberFormatException here. The new mode takes effect
                // on the next frame, and slots set under the old mode stay set.
                this.fireworksMode = Integer.parseInt(this.prefs.getString("fireworksnumber", "0"));
            }
        }
    }
}
