package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Calls ViewGroup's accessibility event request directly (API level 14 and up).
 */
class ViewGroupAccessibilityHelper {

    public static boolean onRequestSendAccessibilityEvent(ViewGroup view, View child, AccessibilityEvent event) {
        return view.onRequestSendAccessibilityEvent(child, event);
    }
}
