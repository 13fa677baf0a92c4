package app.ui;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

/**
 * Calls AccessibilityManager directly. The listener objects are platform
 * TouchExplorationStateChangeListeners made by createTouchExplorationListener.
 */
class AccessibilityManagerDelegate
{
    interface TouchExplorationCallback
    {
        void onTouchExplorationStateChanged(boolean flag);
    }

    public static boolean addTouchExplorationListener(AccessibilityManager accessibilitymanager, Object listener)
    {
        return accessibilitymanager.addTouchExplorationStateChangeListener((AccessibilityManager.TouchExplorationStateChangeListener) listener);
    }

    public static Object createTouchExplorationListener(final TouchExplorationCallback callback)
    {
        return new AccessibilityManager.TouchExplorationStateChangeListener()
        {
            public void onTouchExplorationStateChanged(boolean enabled)
            {
                callback.onTouchExplorationStateChanged(enabled);
            }
        };
    }

    public static List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager accessibilitymanager, int feedbackTypeFlags)
    {
        return accessibilitymanager.getEnabledAccessibilityServiceList(feedbackTypeFlags);
    }

    public static List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager accessibilitymanager)
    {
        return accessibilitymanager.getInstalledAccessibilityServiceList();
    }

    public static boolean isTouchExplorationEnabled(AccessibilityManager accessibilitymanager)
    {
        return accessibilitymanager.isTouchExplorationEnabled();
    }

    public static boolean removeTouchExplorationListener(AccessibilityManager accessibilitymanager, Object listener)
    {
        return accessibilitymanager.removeTouchExplorationStateChangeListener((AccessibilityManager.TouchExplorationStateChangeListener) listener);
    }
}
