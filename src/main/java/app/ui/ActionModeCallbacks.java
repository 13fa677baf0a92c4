package app.ui;

/**
 * Holds the callback that hears an action mode start and stop.
 */
public final class ActionModeCallbacks {
    public interface Callback {
        void onStart();

        void onStop();
    }

    private ActionModeCallbacks() {
    }
}
