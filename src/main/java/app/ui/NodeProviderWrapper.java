package app.ui;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards to a platform AccessibilityNodeProvider and hands each node back as an AccessibilityWrapper.
 */
class NodeProviderWrapper {
    /**
     * The side a CallbackBridge is made for; the bridge only keeps it.
     */
    interface ServiceCallback {
    }

    final AccessibilityNodeProvider provider;

    NodeProviderWrapper(Object provider) {
        this.provider = (AccessibilityNodeProvider) provider;
    }

    boolean onRequest(int virtualViewId, int action, Bundle arguments) {
        return provider.performAction(virtualViewId, action, arguments);
    }

    /**
     * Never null; a provider that finds nothing gives an empty list.
     */
    List<AccessibilityWrapper> getItems(String text, int virtualViewId) {
        List<AccessibilityNodeInfo> nodes = provider.findAccessibilityNodeInfosByText(text, virtualViewId);
        List<AccessibilityWrapper> items = new ArrayList<AccessibilityWrapper>();
        if (nodes != null) {
            for (AccessibilityNodeInfo node : nodes) {
                items.add(new AccessibilityWrapper(node));
            }
        }
        return items;
    }

    AccessibilityWrapper getItem(int virtualViewId) {
        AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(virtualViewId);
        return node == null ? null : new AccessibilityWrapper(node);
    }

    AccessibilityWrapper findItem(int focus) {
        AccessibilityNodeInfo node = provider.findFocus(focus);
        return node == null ? null : new AccessibilityWrapper(node);
    }
}
