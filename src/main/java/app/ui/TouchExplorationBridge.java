/*
 * Adapter made by Api14Impl.createListenerBridge: it receives touch exploration changes through
 * the delegate's callback interface and passes the enabled flag to the listener it wraps. It also
 * keeps the Api14Impl that created it.
 */
package app.ui;

class TouchExplorationBridge
    implements AccessibilityManagerDelegate.TouchExplorationCallback
{

    final AccessibilityManagerCompat.TouchExplorationListener callback;

    final AccessibilityManagerCompat.Api14Impl outer;

    TouchExplorationBridge(AccessibilityManagerCompat.Api14Impl api14Impl, AccessibilityManagerCompat.TouchExplorationListener explorationListener)
    {
        outer = api14Impl;
        callback = explorationListener;
    }

    public void onTouchExplorationStateChanged(boolean enabled)
    {
        callback.onTouchExplorationStateChanged(enabled);
    }
}
