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

        boolean addTouchExplorationListener(AccessibilityManager accessibilitymanager, TouchExplorationListener touchexplorationlistener);

        Object createListenerBridge(TouchExplorationListener touchexplorationlistener);

        List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager accessibilitymanager, int i);

        List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager accessibilitymanager);

        boolean isTouchExplorationEnabled(AccessibilityManager accessibilitymanager);

        boolean removeTouchExplorationListener(AccessibilityManager accessibilitymanager, TouchExplorationListener touchexplorationlistener);
    }

    /**
     * For API 14 and up, calls go to AccessibilityManagerDelegate, and listener calls pass the
     * listener's wrapped bridge object rather than the listener itself.
     */
    static class Api14Impl extends StubAccessibilityImpl
    {

        public boolean addTouchExplorationListener(AccessibilityManager accessibilitymanager, TouchExplorationListener touchexplorationlistener)
        {
            return AccessibilityManagerDelegate.addTouchExplorationListener(accessibilitymanager, touchexplorationlistener.wrapped);
        }

        public Object createListenerBridge(TouchExplorationListener touchexplorationlistener)
        {
            // The bridge sends platform state changes back to the compat listener.
            return AccessibilityManagerDelegate.createTouchExplorationListener(new TouchExplorationBridge(this, touchexplorationlistener));
        }

        public List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager accessibilitymanager, int i)
        {
            return AccessibilityManagerDelegate.getEnabledServiceList(accessibilitymanager, i);
        }

        public List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager accessibilitymanager)
        {
            return AccessibilityManagerDelegate.getInstalledServiceList(accessibilitymanager);
        }

        public boolean isTouchExplorationEnabled(AccessibilityManager accessibilitymanager)
        {
            return AccessibilityManagerDelegate.isTouchExplorationEnabled(accessibilitymanager);
        }

        public boolean removeTouchExplorationListener(AccessibilityManager accessibilitymanager, TouchExplorationListener touchexplorationlistener)
        {
            return AccessibilityManagerDelegate.removeTouchExplorationListener(accessibilitymanager, touchexplorationlistener.wrapped);
        }
    }

    /**
     * Fallback below API 14: it reports no enabled or installed services and touch exploration
     * off, listener calls return false, and no bridge is made.
     */
    static class StubAccessibilityImpl
        implements AccessibilityImpl
    {

        public boolean addTouchExplorationListener(AccessibilityManager accessibilitymanager, TouchExplorationListener touchexplorationlistener)
        {
            return false;
        }

        public Object createListenerBridge(TouchExplorationListener touchexplorationlistener)
        {
            return null;
        }

        public List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager accessibilitymanager, int i)
        {
            return Collections.emptyList();
        }

        public List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager accessibilitymanager)
        {
            return Collections.emptyList();
        }

        public boolean isTouchExplorationEnabled(AccessibilityManager accessibilitymanager)
        {
            return false;
        }

        public boolean removeTouchExplorationListener(AccessibilityManager accessibilitymanager, TouchExplorationListener touchexplorationlistener)
        {
            return false;
        }

        StubAccessibilityImpl()
        {
        }
    }

    public static abstract class TouchExplorationListener
    {
        public abstract void onTouchExplorationStateChanged(boolean flag);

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
        // Checked only once; 14 is the first level with the touch exploration API.
        if (Build.VERSION.SDK_INT >= 14)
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
    public static boolean addTouchExplorationListener(AccessibilityManager accessibilitymanager, TouchExplorationListener touchexplorationlistener)
    {
        return impl.addTouchExplorationListener(accessibilitymanager, touchexplorationlistener);
    }

    public static List<AccessibilityServiceInfo> getEnabledServiceList(AccessibilityManager accessibilitymanager, int i)
    {
        return impl.getEnabledServiceList(accessibilitymanager, i);
    }

    public static List<AccessibilityServiceInfo> getInstalledServiceList(AccessibilityManager accessibilitymanager)
    {
        return impl.getInstalledServiceList(accessibilitymanager);
    }

    public static boolean isTouchExplorationEnabled(AccessibilityManager accessibilitymanager)
    {
        return impl.isTouchExplorationEnabled(accessibilitymanager);
    }

    /**
     * Fails with the stub's false return below API 14.
     */
    public static boolean removeTouchExplorationListener(AccessibilityManager accessibilitymanager, TouchExplorationListener touchexplorationlistener)
    {
        return impl.removeTouchExplorationListener(accessibilitymanager, touchexplorationlistener);
    }

}
