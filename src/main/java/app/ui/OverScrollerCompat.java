/*
 * Reads an OverScroller's current velocity; any other argument type throws ClassCastException.
 */
package app.ui;

import android.widget.OverScroller;

class OverScrollerCompat{
    public static float currentVelocity(Object overScroller) {
        return ((OverScroller) overScroller).getCurrVelocity();
    }
}
