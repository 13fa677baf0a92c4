package app.ui;

import android.view.KeyEvent;
import android.view.View;

class KeyEventHelper {
    public static Object getDispatcherState(View view) {
        return view.getKeyDispatcherState();
    }

    /**
     * dispatcherState must be a KeyEvent.DispatcherState, such as the one from getDispatcherState.
     * Anything else throws ClassCastException.
     */
    public static boolean dispatchKeyEvent(KeyEvent keyEvent, KeyEvent.Callback callback, Object dispatcherState, Object target) {
        return keyEvent.dispatch(callback, (KeyEvent.DispatcherState)dispatcherState, target);
    }

    public static void startTracking(KeyEvent event) {
        event.startTracking();
    }

    public static boolean isTracking(KeyEvent event) {
        return event.isTracking();
    }
}
