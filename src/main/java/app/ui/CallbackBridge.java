package app.ui;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards bridge calls to the service and unwraps each AccessibilityWrapper to its value.
 */
class CallbackBridge implements ProviderBridge.ListenerBridge {
    final NodeProviderWrapper.ServiceCallback callback;
    final NodeProviderWrapper service;

    CallbackBridge(NodeProviderWrapper.ServiceCallback callback, NodeProviderWrapper service) {
        this.callback = callback;
        this.service = service;
    }

    public boolean onRequest(int virtualViewId, int action, Bundle arguments) {
        return this.service.onRequest(virtualViewId, action, arguments);
    }

    public List<Object> getItems(String text, int virtualViewId) {
        // Every element must be a AccessibilityWrapper or the cast throws; an empty list gives an empty
        // result.
        List items = this.service.getItems(text, virtualViewId);
        List result = new ArrayList();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            result.add(((AccessibilityWrapper) items.get(i)).getValue());
        }
        return result;
    }

    public Object getItem(int virtualViewId) {
        AccessibilityWrapper item = this.service.getItem(virtualViewId);
        // A missing item is returned as null instead of throwing.
        return item == null ? null : item.getValue();
    }

    public Object findItem(int focus) {
        AccessibilityWrapper item = this.service.findItem(focus);
        return item == null ? null : item.getValue();
    }
}
