/*
 * Static pass-throughs to View methods from API level 16, so callers reach them through one class.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

/**
 * Calls the View methods of API level 16 directly.
 */
class ViewApi16
{
    public static boolean isOpaque(View view)
    {
        return view.isOpaque();
    }

    public static void setHasTransientState(View view, boolean hasTransientState)
    {
        // The platform counts these calls, so each true must later be matched by a false before
        // the view stops holding transient state.
        view.setHasTransientState(hasTransientState);
    }

    public static void postInvalidateOnAnimation(View view)
    {
        view.postInvalidateOnAnimation();
    }

    public static void postInvalidateRect(View view, int left, int top, int right, int bottom)
    {
        // The rectangle is redrawn on the next animation frame, not at once.
        view.postInvalidateOnAnimation(left, top, right, bottom);
    }

    public static void postOnAnimation(View view, Runnable action)
    {
        // The action runs on the UI thread at the next animation frame.
        view.postOnAnimation(action);
    }

    public static void postOnAnimationDelayed(View view, Runnable action, long delayMillis)
    {
        view.postOnAnimationDelayed(action, delayMillis);
    }

    public static int getImportantForAccessibility(View view)
    {
        return view.getImportantForAccessibility();
    }

    public static void setImportantForAccessibility(View view, int mode)
    {
        view.setImportantForAccessibility(mode);
    }

    public static boolean performAccessibilityAction(View view, int action, Bundle arguments)
    {
        return view.performAccessibilityAction(action, arguments);
    }

    public static Object getAccessibilityNodeProvider(View view)
    {
        // The provider is returned as Object so callers need not name AccessibilityNodeProvider;
        // it can be null when the view has none.
        return view.getAccessibilityNodeProvider();
    }

    public static ViewParent getParentForAccessibility(View view)
    {
        return view.getParentForAccessibility();
    }
}
