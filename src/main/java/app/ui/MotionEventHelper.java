/*
 * Static pass-throughs to MotionEvent's per-pointer methods, addressed by pointer index or by
 * pointer id.
 */
package app.ui;

import android.view.MotionEvent;

/**
 * Calls MotionEvent's multi-pointer methods directly.
 */
class MotionEventHelper {

    /**
     * The index runs from 0 to getPointerCount() - 1. The id stays fixed for a pointer across
     * events.
     */
    public static int getPointerId(MotionEvent event, int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    public static int findPointerIndex(MotionEvent event, int pointerId) {
        // Gives -1 when the id is not in this event.
        return event.findPointerIndex(pointerId);
    }

    public static float getXAt(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    public static float getYAt(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }

    public static int getPointerCount(MotionEvent event) {
        return event.getPointerCount();
    }
}
