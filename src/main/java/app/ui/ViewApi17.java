package app.ui;

import android.graphics.Paint;
import android.view.View;

/**
 * Calls the View methods for relative padding, layout direction, layer paint, over-scroll mode
 * and scroll indicators directly.
 */
class ViewApi17
{
    public static int getPaddingStart(View view)
    {
        return view.getPaddingStart();
    }

    public static void setLayoutDirection(View view, int layoutDirection)
    {
        view.setLayoutDirection(layoutDirection);
    }

    public static void setLayerPaint(View view, Paint paint)
    {
        view.setLayerPaint(paint);
    }

    public static int getOverScrollMode(View view)
    {
        return view.getOverScrollMode();
    }

    public static void setScrollIndicators(View view, int indicators)
    {
        view.setScrollIndicators(indicators);
    }
}
