/*
 * Static pass-throughs to View and ValueAnimator methods that exist from API level 11, each
 * returning the platform's value unchanged.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

/**
 * Calls the View methods of API level 11 directly, and reads the animation frame delay.
 */
class ViewApi11
{
    public static long getFrameDelay()
    {
        // The frame delay is one value shared by all animators, in milliseconds.
        return ValueAnimator.getFrameDelay();
    }

    public static float getAlpha(View view)
    {
        return view.getAlpha();
    }

    public static void setLayerType(View view, int layerType, Paint paint)
    {
        view.setLayerType(layerType, paint);
    }

    public static int getLayoutDirection(View view)
    {
        return view.getLayoutDirection();
    }

    public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState)
    {
        // The result holds the chosen size in its low bits, plus MEASURED_STATE_TOO_SMALL when the
        // view wanted more than the spec allows.
        return View.resolveSizeAndState(size, measureSpec, childMeasuredState);
    }

    public static int getMeasuredWidthAndState(View view)
    {
        return view.getMeasuredWidthAndState();
    }

    public static int getMeasuredHeightAndState(View view)
    {
        return view.getMeasuredHeightAndState();
    }

    public static int getMeasuredState(View view)
    {
        return view.getMeasuredState();
    }
}
