package app.ui;

import android.view.MenuItem;

/**
 * Calls MenuItem.setShowAsAction directly (API level 11 and up).
 */
class ShowAsActionImpl {
    public static void setShowAsAction(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }
}
