/*
 * Chooses one accessibility implementation by SDK level, once, in a static initializer, and shares
 * it through the static impl field. On ICE_CREAM_SANDWICH and later, Api14Impl forwards every call
 * to AccessibilityManagerDelegate; below that, StubAccessibilityImpl reports no touch exploration,
 * empty service lists and failed listener changes. The public static methods only forward to impl.
 * A TouchExplorationListener builds its platform-side bridge as it is constructed, and add and
 * remove hand that bridge, not the listener, to the delegate; state changes come back through
 * TouchExplorationBridge to onTouchExplorationStateChanged.
 */
package app.ui;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import java.util.Collections;
import java.util.List;

public class AccessibilityManagerCompat
{
    /**
     * Contract for the version-specific behaviour; each public static method of the outer class
     * calls exactly one of these on impl.
     */
    interface AccessibilityImpl
    {

        boolean addTouchExplorationListener(AccessibilityManager accessibilityManager, TouchExplorationListener explorationListener);

        Object createListenerBridge(TouchExplorationListener explorationListener);

        List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager accessibilityManager, int feedbackTypeFlags);

        List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager accessibilityManager);

        boolean isTouchExplorationEnabled(AccessibilityManager accessibilityManager);

        boolean removeTouchExplorationListener(AccessibilityManager accessibilityManager, TouchExplorationListener explorationListener);
    }

    /**
     * Overrides every stub method, so on API 14+ nothing falls back to the stub results.
     */
    static class Api14Impl extends StubAccessibilityImpl
    {

        public boolean addTouchExplorationListener(AccessibilityManager accessibilityManager, TouchExplorationListener explorationListener)
        {
            // The wrapped bridge object is what gets registered, so the call to remove must pass
            // the same listener, whose wrapped field holds that same object.
            return AccessibilityManagerDelegate.addTouchExplorationListener(accessibilityManager, explorationListener.wrapped);
        }

        public Object createListenerBridge(TouchExplorationListener explorationListener)
        {
            // The TouchExplorationBridge keeps this impl and the listener; the delegate turns it
            // into the object stored in the listener's wrapped field.
            return AccessibilityManagerDelegate.createTouchExplorationListener(new TouchExplorationBridge(this, explorationListener));
        }

        public List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager accessibilityManager, int feedbackTypeFlags)
        {
            return AccessibilityManagerDelegate.getEnabledServiceList(accessibilityManager, feedbackTypeFlags);
        }

        public List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager accessibilityManager)
        {
            return AccessibilityManagerDelegate.getInstalledServiceList(accessibilityManager);
        }

        public boolean isTouchExplorationEnabled(AccessibilityManager accessibilityManager)
        {
            return AccessibilityManagerDelegate.isTouchExplorationEnabled(accessibilityManager);
        }

        public boolean removeTouchExplorationListener(AccessibilityManager accessibilityManager, TouchExplorationListener explorationListener)
        {
            return AccessibilityManagerDelegate.removeTouchExplorationListener(accessibilityManager, explorationListener.wrapped);
        }
    }

    /**
     * Used below ICE_CREAM_SANDWICH, where the touch exploration API does not exist, so queries
     * return neutral values instead of calling the platform.
     */
    static class StubAccessibilityImpl
        implements AccessibilityImpl
    {

        public boolean addTouchExplorationListener(AccessibilityManager accessibilityManager, TouchExplorationListener explorationListener)
        {
            return false;
        }

        public Object createListenerBridge(TouchExplorationListener explorationListener)
        {
            // On old SDKs every listener's wrapped field ends up null; the stub add and remove
            // return false without reading it.
            return null;
        }

        public List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager accessibilityManager, int feedbackTypeFlags)
        {
            // Collections.emptyList is immutable, so callers must not add to the returned list.
            return Collections.emptyList();
        }

        public List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager accessibilityManager)
        {
            return Collections.emptyList();
        }

        public boolean isTouchExplorationEnabled(AccessibilityManager accessibilityManager)
        {
            return false;
        }

        public boolean removeTouchExplorationListener(AccessibilityManager accessibilityManager, TouchExplorationListener explorationListener)
        {
            return false;
        }

        StubAccessibilityImpl()
        {
        }
    }

    /**
     * Subclass and implement onTouchExplorationStateChanged, then pass the instance to
     * addTouchExplorationListener and removeTouchExplorationListener.
     */
    public static abstract class TouchExplorationListener
    {
        public abstract void onTouchExplorationStateChanged(boolean enabled);

        /**
         * Runs during this base constructor, before any subclass fields are set; Api14Impl only
         * stores the reference in a TouchExplorationBridge at this point.
         */
        final Object wrapped = impl.createListenerBridge(this);

        public TouchExplorationListener()
        {
        }
    }

    /**
     * Assigned once by the static block and then read by every static method and by every
     * listener's field initializer.
     */
    private static AccessibilityImpl impl;

    static 
    {
        // Checked only once; ICE_CREAM_SANDWICH is the first level with the touch exploration API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            impl = new Api14Impl();
        } else
        {
            impl = new StubAccessibilityImpl();
        }
    }

    public AccessibilityManagerCompat()
    {
    }

    /**
     * Returns false on the stub; on API 14+ it returns whatever the delegate reports for
     * registering the listener's bridge.
     */
    public static boolean addTouchExplorationListener(AccessibilityManager accessibilityManager, TouchExplorationListener explorationListener)
    {
        return impl.addTouchExplorationListener(accessibilityManager, explorationListener);
    }

    /**
     * feedbackTypeFlags is passed through unchanged to the delegate; the stub ignores it and
     * returns an empty list.
     */
    public static List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager accessibilityManager, int feedbackTypeFlags)
    {
        return impl.getEnabledServiceList(accessibilityManager, feedbackTypeFlags);
    }

    public static List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager accessibilityManager)
    {
        return impl.getInstalledServiceList(accessibilityManager);
    }

    public static boolean isTouchExplorationEnabled(AccessibilityManager accessibilityManager)
    {
        return impl.isTouchExplorationEnabled(accessibilityManager);
    }

    public static boolean removeTouchExplorationListener(AccessibilityManager accessibilityManager, TouchExplorationListener explorationListener)
    {
        return impl.removeTouchExplorationListener(accessibilityManager, explorationListener);
    }

}
