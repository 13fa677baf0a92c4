/*
 * Animates press feedback for a host View. enter marks the effect held and stamps a start time,
 * exit clears that flag and stamps an exit time, and draw turns those times into a background
 * color and a set of growing circles for the current 2000 ms cycle. While held, or during the 1000
 * ms exit phase, draw asks the host for another frame. Otherwise it can only draw a still center
 * circle sized by radiusScale. All drawing is clipped to bounds.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Helper class to draw ripple feedback effects for views
 *
 */
final class RippleEffect {
    /**
     * One full cycle of the held animation. draw splits the elapsed time into a cycle count and a
     * 0 to 100 percent within the cycle.
     */
    private static final int loopDurationMs = 2000;
    private static final int exitDurationMs = 1000;
    private static final int defaultColorPrimary = 0xB3000000;
    private static final int defaultColorSecondary = 0x80000000;
    private static final int defaultColorTertiary = 0x4D000000;
    private static final int defaultColorQuaternary = 0x1A000000;

    final Paint paint = new Paint();
    final RectF rectF = new RectF();

    View host;
    boolean held;

    /**
     * Starts empty, so until setBoundsSize runs, the clip in draw leaves nothing visible and every
     * radius is 0.
     */
    Rect bounds = new Rect();

    float radiusScale;

    /**
     * Parameters controlling the appearance of the ripple
     * */
    int colorPrimary;
    int colorSecondary;
    int colorTertiary;
    int colorQuaternary;

    long enterStartTime;

    long exitStartTime;

    static final Interpolator interpolator = new QuinticEaseOutInterpolator();

    public RippleEffect(View view) {
        host = view;
        colorPrimary = defaultColorPrimary;
        colorSecondary = defaultColorSecondary;
        colorTertiary = defaultColorTertiary;
        colorQuaternary = defaultColorQuaternary;
    }

    private void setColors(int primary,
                           int secondary,
                           int tertiary,
                           int quaternary) {
        colorPrimary = primary;
        colorSecondary = secondary;
        colorTertiary = tertiary;
        colorQuaternary = quaternary;
    }

    private void setRadius(float fraction) {
        radiusScale = fraction;
        // With enterStartTime at 0, any later animated draw measures its cycle from time 0 of the
        // animation clock, not from an enter call.
        enterStartTime = 0;
        ViewCompat.postInvalidateOnAnimation(host);
    }

    private void enter() {
        if (!held) {
            radiusScale = 0f;
            enterStartTime = AnimationUtils.currentAnimationTimeMillis();
            held = true;
            host.postInvalidate();
        }
    }

    private void exit() {
        if (held) {
            radiusScale = 0f;
            exitStartTime = AnimationUtils.currentAnimationTimeMillis();
            held = false;
            host.postInvalidate();
        }
    }

    private boolean hasActiveAnimation() {
        return held || exitStartTime > 0;
    }

    private void draw(Canvas canvas) {
        int width = bounds.width();
        int height = bounds.height();
        // Integer centers are derived from the bounds size. centerX also serves as the full radius
        // of every circle, so bounds 101 px wide give a radius of 50.
        int centerX = width / 2;
        int centerY = height / 2;
        boolean hasDisappeared = false;
        int restoreToCount = canvas.save();
        canvas.clipRect(bounds);

        if (held || exitStartTime > 0) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            long totalTime = time - enterStartTime;
            long ms = totalTime % loopDurationMs;
            long loop = totalTime / loopDurationMs;
            // Maps the 0 to 1999 ms offset to a percent from 0 to 99.95. For example, 2500 ms
            // after enter gives ms 500, loop 1 and percent 25.
            float percent = (ms / 20f); // (ms / loopDurationMs) * 100f;
            float alpha = 1.0f;

            if (!held) {
                long disappearanceTime = time - exitStartTime;

                if (disappearanceTime < exitDurationMs) {
                    ms = disappearanceTime % exitDurationMs;
                    // alpha grows from 0 toward 1 over the exit. At 500 ms it is 0.5, so the layer
                    // spans the full height and reaches centerX times the interpolated 0.5 on each
                    // side of the center.
                    alpha = ms / 10f / 100f;
                    float rad = centerX * interpolator.getInterpolation(alpha);
                    rectF.set(centerX - rad, 0f, centerX + rad, height);
                    canvas.saveLayerAlpha(rectF, 0, 0);
                    hasDisappeared = true;
                } else {
                    // Exit is finished. Clearing exitStartTime makes later draws skip the animated
                    // branch, and returning here draws nothing this frame.
                    exitStartTime = 0;
                    canvas.restoreToCount(restoreToCount);
                    return;
                }
            }

            // During the first cycle the background is always colorPrimary. Later cycles rotate
            // through the four colors by quarter of the percent.
            if (loop == 0) {
                canvas.drawColor(colorPrimary);
            } else {
                // draw a color based on loop
                if (percent >= 0 && percent < 25) {
                    canvas.drawColor(colorQuaternary);
                } else if (percent >= 25 && percent < 50) {
                    canvas.drawColor(colorPrimary);
                } else if (percent >= 50 && percent < 75) {
                    canvas.drawColor(colorSecondary);
                } else {
                    canvas.drawColor(colorTertiary);
                }
            }

            // draw ripple
            if (percent >= 0 && percent <= 25) {
                // Each circle's scale fraction runs from 0 to 1 over a window of 50 percent,
                // before interpolation. The primary circle drawn at percent 75 to 100 reaches 0.5,
                // and this one continues it from 0.5 to 1 in the next cycle. At percent 10, this
                // circle gets 0.7 and the secondary one gets 0.2.
                drawScaledCircle(canvas, centerX, centerY, colorPrimary, (percent + 25) * 2 / 100);
            }

            if (percent >= 0 && percent <= 50) {
                drawScaledCircle(canvas, centerX, centerY, colorSecondary, percent * 2 / 100);
            }

            if (percent >= 25 && percent <= 75) {
                drawScaledCircle(canvas, centerX, centerY, colorTertiary, (percent - 25) * 2 / 100);
            }

            if (percent >= 50 && percent <= 100) {
                drawScaledCircle(canvas, centerX, centerY, colorQuaternary, (percent - 50) * 2 / 100);
            }

            if (percent >= 75 && percent <= 100) {
                drawScaledCircle(canvas, centerX, centerY, colorPrimary, (percent - 75) * 2 / 100);
            }

            if (radiusScale > 0 && hasDisappeared) {
                // Popping back to restoreToCount discards the exit layer. A fresh save and clip
                // then let the center circle draw straight onto the canvas.
                canvas.restoreToCount(restoreToCount);
                restoreToCount = canvas.save();
                canvas.clipRect(bounds);
                drawCenterCircle(canvas, centerX, centerY);
            }

            ViewCompat.postInvalidateOnAnimation(host);
        } else if (radiusScale > 0 && radiusScale <= 1) {
            // The effect is neither held nor exiting, so a radiusScale from setRadius is drawn as
            // a still circle. Values of 0 or above 1 draw nothing.
            drawCenterCircle(canvas, centerX, centerY);
        }
        canvas.restoreToCount(restoreToCount);
    }

    private void drawCenterCircle(Canvas canvas, int cx, int cy) {
        paint.setColor(colorPrimary);
        canvas.drawCircle(cx, cy, cx * radiusScale, paint);
    }

    final void drawScaledCircle(Canvas canvas, float cx, float cy, int color, float radiusScale) {
        paint.setColor(color);
        canvas.save();
        canvas.translate(cx, cy);
        final float p = interpolator.getInterpolation(radiusScale);
        canvas.scale(p, p);
        // The circle has radius cx at the origin, so after scaling, its drawn radius is cx times
        // the interpolated fraction.
        canvas.drawCircle(0, 0, cx, paint);
        canvas.restore();
    }

    private void setBoundsSize(int width, int height) {
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = width;
        bounds.bottom = height;
    }

}
