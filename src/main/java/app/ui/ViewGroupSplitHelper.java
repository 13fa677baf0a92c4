package app.ui;

import android.view.ViewGroup;

/**
 * Calls ViewGroup's motion event splitting setter directly (API level 11 and up).
 */
class ViewGroupSplitHelper {

    public static void setMotionEventSplittingEnabled(ViewGroup view, boolean enabled) {
        view.setMotionEventSplittingEnabled(enabled);
    }
}
