package app.ui;

import android.view.View;

/**
 * Calls the View accessibility live region methods directly.
 */
class ViewApi9
{
    public static int getLiveRegion(View view)
    {
        return view.getAccessibilityLiveRegion();
    }

    public static void setLiveRegion(View view, int mode)
    {
        view.setAccessibilityLiveRegion(mode);
    }
}
