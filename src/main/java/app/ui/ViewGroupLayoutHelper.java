/*
 * Static wrappers that read and set a ViewGroup's layout mode through its own getLayoutMode and
 * setLayoutMode.
 */
package app.ui;

import android.view.ViewGroup;

class ViewGroupLayoutHelper {

    public static int getLayoutMode(ViewGroup view) {
        return view.getLayoutMode();
    }

    public static void setLayoutMode(ViewGroup view, int layoutMode) {
        view.setLayoutMode(layoutMode);
    }
}
