package app.ui;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import java.util.Collections;
import java.util.List;

/**
 * Static facade that picks one implementation by SDK level when the class loads; every public
 * method forwards to it.
 */
public class AccessibilityManagerCompat
{
    /**
     * The contract that each SDK level implements.
     */
    interface AccessibilityImpl
    {

        boolean addTouchExplorationListener(AccessibilityManager manager, TouchExplorationListener listener);

        Object createListenerBridge(TouchExplorationListener listener);

        List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager manager, int feedbackTypeFlags);

        List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager manager);

        boolean isTouchExplorationEnabled(AccessibilityManager manager);

        boolean removeTouchExplorationListener(AccessibilityManager manager, TouchExplorationListener listener);
    }

    /**
     * For API 14 and up, calls go to AccessibilityManagerDelegate, and listener calls pass the
     * listener's wrapped bridge object rather than the listener itself.
     */
    static class Api14Impl extends StubAccessibilityImpl
    {

        public boolean addTouchExplorationListener(AccessibilityManager manager, TouchExplorationListener listener)
        {
            return AccessibilityManagerDelegate.addTouchExplorationListener(manager, listener.wrapped);
        }

        public Object createListenerBridge(TouchExplorationListener listener)
        {
            // The bridge sends platform state changes back to the compat listener.
            return AccessibilityManagerDelegate.createTouchExplorationListener(new TouchExplorationBridge(this, listener));
        }

        public List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager manager, int feedbackTypeFlags)
        {
            return AccessibilityManagerDelegate.getEnabledServiceList(manager, feedbackTypeFlags);
        }

        public List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager manager)
        {
            return AccessibilityManagerDelegate.getInstalledServiceList(manager);
        }

        public boolean isTouchExplorationEnabled(AccessibilityManager manager)
        {
            return AccessibilityManagerDelegate.isTouchExplorationEnabled(manager);
        }

        public boolean removeTouchExplorationListener(AccessibilityManager manager, TouchExplorationListener listener)
        {
            return AccessibilityManagerDelegate.removeTouchExplorationListener(manager, listener.wrapped);
        }
    }

    /**
     * Fallback below API 14: it reports no enabled or installed services and touch exploration
     * off, listener calls return false, and no bridge is made.
     */
    static class StubAccessibilityImpl
        implements AccessibilityImpl
    {

        public boolean addTouchExplorationListener(AccessibilityManager manager, TouchExplorationListener listener)
        {
            return false;
        }

        public Object createListenerBridge(TouchExplorationListener listener)
        {
            return null;
        }

        public List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager manager, int feedbackTypeFlags)
        {
            return Collections.emptyList();
        }

        public List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager manager)
        {
            return Collections.emptyList();
        }

        public boolean isTouchExplorationEnabled(AccessibilityManager manager)
        {
            return false;
        }

        public boolean removeTouchExplorationListener(AccessibilityManager manager, TouchExplorationListener listener)
        {
            return false;
        }

        StubAccessibilityImpl()
        {
        }
    }

    public static abstract class TouchExplorationListener
    {
        public abstract void onTouchExplorationStateChanged(boolean enabled);

        /**
         * This initializer runs before the subclass constructor body. Reading impl initializes the
         * outer class first, so impl is set by then. Under the stub, wrapped is null.
         */
        final Object wrapped = impl.createListenerBridge(this);

        public TouchExplorationListener()
        {
        }
    }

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
     * Pass the same listener instance to add and remove, so that the same wrapped object reaches
     * the platform.
     */
    public static boolean addTouchExplorationListener(AccessibilityManager manager, TouchExplorationListener listener)
    {
        return impl.addTouchExplorationListener(manager, listener);
    }

    public static List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager manager, int feedbackTypeFlags)
    {
        return impl.getEnabledServiceList(manager, feedbackTypeFlags);
    }

    public static List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager manager)
    {
        return impl.getInstalledServiceList(manager);
    }

    public static boolean isTouchExplorationEnabled(AccessibilityManager manager)
    {
        return impl.isTouchExplorationEnabled(manager);
    }

    /**
     * Fails with the stub's false return below API 14.
     */
    public static boolean removeTouchExplorationListener(AccessibilityManager manager, TouchExplorationListener listener)
    {
        return impl.removeTouchExplorationListener(manager, listener);
    }

}
