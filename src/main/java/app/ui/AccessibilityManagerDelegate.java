/*
 * Static pass-throughs to AccessibilityManager. Listeners move through these methods as plain
 * Object. createTouchExplorationListener builds a platform listener that forwards each state
 * change to a TouchExplorationCallback. That same object goes to addTouchExplorationListener and
 * later to removeTouchExplorationListener, which cast it back to the platform type.
 */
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
        void onTouchExplorationStateChanged(boolean enabled);
    }

    public static boolean addTouchExplorationListener(AccessibilityManager manager, Object listener)
    {
        // Any object not made by createTouchExplorationListener fails this cast with
        // ClassCastException. The boolean returned is the platform's own result.
        return manager.addTouchExplorationStateChangeListener((AccessibilityManager.TouchExplorationStateChangeListener) listener);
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

    /**
     * feedbackTypeFlags are AccessibilityServiceInfo FEEDBACK_ flags, so only enabled services
     * with a matching feedback type are listed.
     */
    public static List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager manager, int feedbackTypeFlags)
    {
        return manager.getEnabledAccessibilityServiceList(feedbackTypeFlags);
    }

    public static List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager manager)
    {
        return manager.getInstalledAccessibilityServiceList();
    }

    public static boolean isTouchExplorationEnabled(AccessibilityManager manager)
    {
        return manager.isTouchExplorationEnabled();
    }

    public static boolean removeTouchExplorationListener(AccessibilityManager manager, Object listener)
    {
        // Pass the object that was added. A fresh listener from createTouchExplorationListener is
        // a different instance.
        return manager.removeTouchExplorationStateChangeListener((AccessibilityManager.TouchExplorationStateChangeListener) listener);
    }
}
