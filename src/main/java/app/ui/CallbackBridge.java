package app.ui;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards bridge calls to the service and unwraps each AccessibilityWrapper to its value.
 */
class CallbackBridge implements ProviderBridge.ListenerBridge {
    final ApplicationService.ServiceCallback callback;
    final ApplicationService service;

    CallbackBridge(ApplicationService.ServiceCallback callback, ApplicationService service) {
        this.callback = callback;
        this.service = service;
    }

    public boolean onRequest(int requestId, int errorCode, Bundle result) {
        return this.service.onRequest(requestId, errorCode, result);
    }

    public List<Object> getItems(String key, int itemCount) {
        // Every element must be an AccessibilityWrapper or the cast throws; an empty list gives an empty
        // result.
        List items = this.service.getItems(key, itemCount);
        List result = new ArrayList();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            result.add(((AccessibilityWrapper) items.get(i)).getValue());
        }
        return result;
    }

    public Object getItem(int handle) {
        AccessibilityWrapper value = this.service.getItem(handle);
        // A missing item is returned as null instead of throwing.
        return value == null ? null : value.getValue();
    }

    public Object findItem(int handle) {
        AccessibilityWrapper value = this.service.findItem(handle);
        return value == null ? null : value.getValue();
    }
}
