package app.ui;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * Calls the View scrolling and accessibility methods of API level 14 directly. The Object
 * arguments are a View.AccessibilityDelegate and an AccessibilityNodeProvider.
 */
class ViewApi14
{
    public static boolean canScrollHorizontally(View view, int direction)
    {
        return view.canScrollHorizontally(direction);
    }

    public static boolean canScrollVertically(View view, int direction)
    {
        return view.canScrollVertically(direction);
    }

    /**
     * Sends the event only while accessibility is on, as View.sendAccessibilityEvent does.
     */
    public static void sendAccessibilityEvent(View view, AccessibilityEvent event)
    {
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager != null && manager.isEnabled())
        {
            view.sendAccessibilityEventUnchecked(event);
        }
    }

    public static void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event)
    {
        view.sendAccessibilityEventUnchecked(event);
    }

    public static void setAccessibilityDelegate(View view, Object delegate)
    {
        view.setAccessibilityDelegate((View.AccessibilityDelegate) delegate);
    }

    /**
     * View has no setter for its node provider, so a delegate that returns it is installed; it
     * replaces any accessibility delegate set before.
     */
    public static void setAccessibilityNodeProvider(View view, Object provider)
    {
        final AccessibilityNodeProvider nodeProvider = (AccessibilityNodeProvider) provider;
        view.setAccessibilityDelegate(new View.AccessibilityDelegate()
        {
            @Override
            public AccessibilityNodeProvider getAccessibilityNodeProvider(View host)
            {
                return nodeProvider;
            }
        });
    }
}
