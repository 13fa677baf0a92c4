package app.ui;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards to a platform AccessibilityNodeProvider and hands each node back as a ListItem.
 */
class ApplicationService {
    /**
     * The side a CallbackBridge is made for; the bridge only keeps it.
     */
    interface ServiceCallback {
    }

    final AccessibilityNodeProvider provider;

    ApplicationService(Object provider) {
        this.provider = (AccessibilityNodeProvider) provider;
    }

    boolean onRequest(int virtualViewId, int action, Bundle arguments) {
        return provider.performAction(virtualViewId, action, arguments);
    }

    /**
     * Never null; a provider that finds nothing gives an empty list.
     */
    List<ListItem> getItems(String text, int virtualViewId) {
        List<AccessibilityNodeInfo> nodes = provider.findAccessibilityNodeInfosByText(text, virtualViewId);
        List<ListItem> items = new ArrayList<ListItem>();
        if (nodes != null) {
            for (AccessibilityNodeInfo node : nodes) {
                items.add(new ListItem(node));
            }
        }
        return items;
    }

    ListItem getItem(int virtualViewId) {
        AccessibilityNodeInfo node = provider.createAccessibilityNodeInfo(virtualViewId);
        return node == null ? null : new ListItem(node);
    }

    ListItem findItem(int focus) {
        AccessibilityNodeInfo node = provider.findFocus(focus);
        return node == null ? null : new ListItem(node);
    }
}
