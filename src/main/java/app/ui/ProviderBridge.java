package app.ui;

import android.os.Bundle;

import java.util.List;

/**
 * The calls a platform node provider makes, with nodes passed as plain objects.
 */
final class ProviderBridge {
    interface ListenerBridge {
        boolean onRequest(int virtualViewId, int action, Bundle arguments);

        List<Object> getItems(String text, int virtualViewId);

        Object getItem(int virtualViewId);

        Object findItem(int focus);
    }

    private ProviderBridge() {
    }
}
