package app.ui;

import android.view.View;

/**
 * Calls the View relative padding methods directly. setPaddingStart keeps the other three
 * paddings.
 */
class ViewApi19
{
    public static int getPaddingEnd(View view)
    {
        return view.getPaddingEnd();
    }

    public static void setPaddingStart(View view, int start)
    {
        view.setPaddingRelative(start, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }
}
