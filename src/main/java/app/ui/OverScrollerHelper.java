/*
 * Static pass-throughs to android.widget.OverScroller for callers that hold the scroller as a
 * plain Object, such as the API 9 implementation in ScrollerCompat. createOverScroller builds the
 * instance. Every other method casts its first argument to OverScroller and forwards the remaining
 * arguments unchanged, so passing any other object throws ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

class OverScrollerHelper {
    /**
     * A null interpolator selects the constructor without one, so OverScroller falls back to its
     * default interpolation.
     */
    public static Object createOverScroller(Context context, Interpolator interpolator) {
        return (interpolator != null) ? new OverScroller(context, interpolator)
                : new OverScroller(context);
    }

    public static boolean isFinished(Object overScroller) {
        return ((OverScroller) overScroller).isFinished();
    }

    public static int getCurrX(Object overScroller) {
        return ((OverScroller) overScroller).getCurrX();
    }

    public static int getCurrY(Object overScroller) {
        return ((OverScroller) overScroller).getCurrY();
    }

    /**
     * Advances the animation to the current time and returns true while it is still running.
     * Callers then read the new position through getCurrX and getCurrY.
     */
    public static boolean computeScrollOffset(Object overScroller) {
        return ((OverScroller) overScroller).computeScrollOffset();
    }

    public static void startScroll(Object overScroller, int startX, int startY, int dx, int dy) {
        ((OverScroller) overScroller).startScroll(startX, startY, dx, dy);
    }

    /**
     * Same as the five-argument form, except that the duration in milliseconds is given explicitly
     * instead of using the default.
     */
    public static void startScroll(Object overScroller, int startX, int startY, int dx, int dy,
            int duration) {
        ((OverScroller) overScroller).startScroll(startX, startY, dx, dy, duration);
    }

    public static void fling(Object overScroller, int startX, int startY,
            int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        ((OverScroller) overScroller).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    /**
     * overX and overY set how far the fling may run past the min and max bounds before it springs
     * back.
     */
    public static void fling(Object overScroller, int startX, int startY,
            int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
            int overX, int overY) {
        ((OverScroller) overScroller).fling(startX, startY, velocityX, velocityY,
                minX, maxX, minY, maxY, overX, overY);
    }

    public static void abortAnimation(Object overScroller) {
        ((OverScroller) overScroller).abortAnimation();
    }

    public static void notifyHorizontalEdgeReached(Object overScroller, int startX, int finalX,
            int overX) {
        ((OverScroller) overScroller).notifyHorizontalEdgeReached(startX, finalX, overX);
    }

    public static void notifyVerticalEdgeReached(Object overScroller, int startY, int finalY,
            int overY) {
        ((OverScroller) overScroller).notifyVerticalEdgeReached(startY, finalY, overY);
    }

    /**
     * True while the position lies outside the valid bounds and is animating back toward them.
     */
    public static boolean isOverScrolled(Object overScroller) {
        return ((OverScroller) overScroller).isOverScrolled();
    }

    public static int getFinalX(Object overScroller) {
        return ((OverScroller) overScroller).getFinalX();
    }

    public static int getFinalY(Object overScroller) {
        return ((OverScroller) overScroller).getFinalY();
    }
}
