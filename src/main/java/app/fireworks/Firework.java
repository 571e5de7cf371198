package app.fireworks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * One rocket. While exploding is true it rises. At its peak a burst grows and then fades, and the
 * rocket resets and waits to be launched again.
 */
public class Firework extends Activity implements Renderable {
    public Canvas canvas;
    public boolean launched;
    public float travel;
    public float ratio = .25f;          // fraction of the canvas height used as the launch base
    public float speed = 80;             // speed of travel upwards
    public float scaleStep = .08f;      // rate at which scale is increased
    public Bitmap burst;
    public float scale;
    public Matrix matrix;
    public float offsetX;
    public Bitmap spark;
    public Paint paint;
    public int alpha;
    public float groundY;

    public float y = 0;                    // y coordinate of ascending particle

    public void drawFrame() {
        if (launched) {
            if (exploding) {
                // Example: height 1000, ratio .25, groundY 500, travel 0 gives y = 750. Each
                // rising frame lowers y by speed (80).
                y = canvas.getHeight() * ratio - travel + groundY;
                                                                        // moves upwards as travel grows
                canvas.drawBitmap(spark, canvas.getWidth() * .5f + offsetX, y, null);
                travel += speed;
            }
            // Rising ends once the spark is at or above groundY pixels from the top. In the
            // example that takes 4 frames (travel 320, y 430).
            if (y <= groundY) {
                exploding = false;
            }
            if (!exploding) {    // rocket has peaked: show the burst at its position
                // Scale steps 0, .08, … .96, so the growing burst is drawn for 13 frames.
                if (scale < 1) { // draw increasing size burst, then let it fade
                    matrix.reset();
                    matrix.setScale(scale, scale);
                    // Centres the scaled burst on the spark's last x and y.
                    matrix.postTranslate(canvas.getWidth() * .5f + offsetX - burst.getWidth() * .5f * scale, canvas.getHeight() * ratio - travel + groundY - burst.getHeight() * scale * .5f);
                    canvas.drawBitmap(burst, matrix, null);
                    scale += scaleStep;
                }
                // Alpha falls 3 per frame, so 150 fades out over 50 frames.
                if (alpha > 0 && scale >= 1) {
                    // This changes the shared Paint, so any other user of it sees the fade alpha.
                    paint.setAlpha(alpha);
                    alpha -= 3;
                    canvas.drawBitmap(burst, canvas.getWidth() * .5f + offsetX - burst.getWidth()/2, canvas.getHeight() * ratio - travel + groundY - burst.getHeight()/2, paint);
                }
                if (alpha <= 0) {
                    // The new offset lies in [-width/2, width/2), which puts the next centre
                    // anywhere across the canvas.
                    offsetX = (float) Math.random() * canvas.getWidth() - canvas.getWidth() * .5f;
                                                            // find new horizontal location
                    alpha = 150;
                    travel = 0;
                    exploding = true;
                    // After reset the rocket draws nothing until something sets launched again.
                    launched = false;
                    scale = 0;
                }
            }
        }
    }

    public Firework(float travel, boolean exploding, int count, int alpha, Paint paint, float offsetX) {
        this.travel = travel;
        this.exploding = exploding;
        this.alpha = alpha;
        this.paint = paint;
        this.offsetX = offsetX;


    }


    public void setBitmap(Bitmap bitmap) {
    }

    // true while the rocket is still rising
    public boolean exploding;
}
