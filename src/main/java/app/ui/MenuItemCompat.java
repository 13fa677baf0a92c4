/*
 * Static wrappers around MenuItem action-view calls. setExpandListener wraps an
 * ActionExpandCallback in ExpandListenerAdapter. The adapter forwards the platform's expand and
 * collapse events and returns the callback's answer, so the callback decides whether the change
 * goes ahead.
 */
package app.ui;

import android.view.MenuItem;

class MenuItemCompat {
    public static boolean expandActionView(MenuItem item) {
        return item.expandActionView();
    }

    public static boolean collapseActionView(MenuItem item) {
        return item.collapseActionView();
    }

    public static boolean isExpanded(MenuItem item) {
        return item.isActionViewExpanded();
    }

    public static MenuItem setExpandListener(MenuItem item,
                                             ActionExpandCallback callback) {
        // A new adapter is made on each call and replaces any listener set before.
        return item.setOnActionExpandListener(new ExpandListenerAdapter(callback));
    }

    static class ExpandListenerAdapter implements MenuItem.OnActionExpandListener {
        private ActionExpandCallback listener;

        public ExpandListenerAdapter(ActionExpandCallback listener) {
            this.listener = listener;
        }

        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            return this.listener.onExpand(item);
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            return this.listener.onCollapse(item);
        }
    }

    interface ActionExpandCallback {
        boolean onExpand(MenuItem item);
        boolean onCollapse(MenuItem item);
    }
}
