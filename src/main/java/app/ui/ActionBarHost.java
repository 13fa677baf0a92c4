package app.ui;

import android.view.MenuItem;
import android.view.Window;

/**
 * An action bar's home item and the window callback that its selection goes to.
 */
final class ActionBarHost {
    final Window.Callback windowCallback;
    final MenuItem homeItem;

    ActionBarHost(Window.Callback windowCallback, MenuItem homeItem) {
        this.windowCallback = windowCallback;
        this.homeItem = homeItem;
    }
}
