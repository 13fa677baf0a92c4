package app.ui;

/**
 * Holds the listener that hears when an item's action provider is shown or hidden.
 */
public final class ActionItemProvider {
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private ActionItemProvider() {
    }
}
