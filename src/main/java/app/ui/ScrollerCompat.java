package app.ui;

import android.content.Context;
import android.os.Build;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Wraps either a Scroller or an OverScroller behind one API. The choice is made once per process
 * from the SDK level, and every call is forwarded through the shared impl.
 */
public class ScrollerCompat {

    /**
     * Holds a Scroller under ScrollerImplBase and an OverScroller otherwise. Only impl knows the
     * real type, so only impl should cast it.
     */
    Object scroller;

    /**
     * Assigned once in the static block below and shared by every instance.
     */
    static ScrollerImpl impl;

    /**
     * Each method takes the scroller as Object. This file names only Scroller, and OverScroller is
     * referenced only inside OverScrollerHelper.
     */
    interface ScrollerImpl {
        Object createScroller(Context context, Interpolator interpolator);

        boolean isFinished(Object scroller);

        int getCurrX(Object scroller);

        int getCurrY(Object scroller);

        float getCurrVelocity(Object scroller);

        boolean computeScrollOffset(Object scroller);

        void startScroll(Object scroller, int startX, int startY, int dx, int dy);

        void startScroll(Object scroller, int startX, int startY, int dx,
                          int dy, int duration);

        void fling(Object scroller, int startX, int startY,
                    int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);

        void fling(Object scroller, int startX, int startY,
                    int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
                    int overX, int overY);

        void abortAnimation(Object scroller);

        void notifyHorizontalEdgeReached(Object scroller, int startX, int finalX, int overX);

        void notifyVerticalEdgeReached(Object scroller, int startY, int finalY, int overY);

        boolean isOverScrolled(Object scroller);

        int getFinalX(Object scroller);

        int getFinalY(Object scroller);
    }

    static class ScrollerImplBase implements ScrollerImpl {

        public Object createScroller(Context context, Interpolator interpolator) {
            // A null interpolator falls back to Scroller's default constructor.
            return (interpolator != null) ? new Scroller(context, interpolator) :
                    new Scroller(context);
        }

        public boolean isFinished(Object scroller) {
            return ((Scroller)scroller).isFinished();
        }

        public int getCurrX(Object scroller) {
            return ((Scroller)scroller).getCurrX();
        }

        public int getCurrY(Object scroller) {
            return ((Scroller)scroller).getCurrY();
        }

        /**
         * Always 0 at this level, so callers cannot tell a stopped scroller from an unsupported
         * query.
         */
        public float getCurrVelocity(Object scroller) {
            // Doesn't have getCurrVelocity
            return 0;
        }

        public boolean computeScrollOffset(Object scroller) {
            return ((Scroller)scroller).computeScrollOffset();
        }

        public void startScroll(Object scroller, int startX, int startY, int dx, int dy) {
            ((Scroller)scroller).startScroll(startX, startY, dx, dy);
        }

        public void startScroll(Object scroller, int startX, int startY, int dx,
                                 int dy, int duration) {
            ((Scroller)scroller).startScroll(startX, startY, dx, dy, duration);
        }

        public void fling(Object scroller, int startX, int startY,
                           int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
            ((Scroller)scroller).fling(startX, startY, velocityX, velocityY,
                    minX, maxX, minY, maxY);
        }

        /**
         * overX and overY are dropped. The fling stays inside min/max with no overscroll.
         */
        public void fling(Object scroller, int startX, int startY,
                           int velocityX, int velocityY, int minX, int maxX, int minY,
                           int maxY, int overX, int overY) {
            ((Scroller)scroller).fling(startX, startY, velocityX, velocityY,
                    minX, maxX, minY, maxY);
        }

        public void abortAnimation(Object scroller) {
            ((Scroller)scroller).abortAnimation();
        }

        /**
         * No effect. A plain Scroller has no overscroll state to adjust.
         */
        public void notifyHorizontalEdgeReached(Object scroller, int startX, int finalX, int overX) {
            // Doesn't have edge reached method
        }

        public void notifyVerticalEdgeReached(Object scroller, int startY, int finalY, int overY) {
            // Doesn't have edge reached method
        }

        /**
         * Always false, since this scroller never overscrolls.
         */
        public boolean isOverScrolled(Object scroller) {
            // Doesn't have isOverScrolled method
            return false;
        }

        public int getFinalX(Object scroller) {
            return ((Scroller)scroller).getFinalX();
        }

        public int getFinalY(Object scroller) {
            return ((Scroller)scroller).getFinalY();
        }
    }

    /**
     * Every call is forwarded to OverScrollerHelper, which does the OverScroller cast.
     */
    static class ScrollerImplApi9 implements ScrollerImpl {

        public Object createScroller(Context context, Interpolator interpolator) {
            return OverScrollerHelper.createOverScroller(context, interpolator);
        }

        public boolean isFinished(Object scroller) {
            return OverScrollerHelper.isFinished(scroller);
        }

        public int getCurrX(Object scroller) {
            return OverScrollerHelper.getCurrX(scroller);
        }

        public int getCurrY(Object scroller) {
            return OverScrollerHelper.getCurrY(scroller);
        }

        /**
         * Still 0 here. Only ScrollerImplApi14 reports a velocity.
         */
        public float getCurrVelocity(Object scroller) {
            // Doesn't have getCurrVelocity
            return 0;
        }

        public boolean computeScrollOffset(Object scroller) {
            return OverScrollerHelper.computeScrollOffset(scroller);
        }

        public void startScroll(Object scroller, int startX, int startY, int dx, int dy) {
            OverScrollerHelper.startScroll(scroller, startX, startY, dx, dy);
        }

        public void startScroll(Object scroller, int startX, int startY, int dx,
                                 int dy, int duration) {
            OverScrollerHelper.startScroll(scroller, startX, startY, dx, dy, duration);
        }

        public void fling(Object scroller, int startX, int startY,
                           int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
            OverScrollerHelper.fling(scroller, startX, startY, velocityX, velocityY,
                    minX, maxX, minY, maxY);
        }

        public void fling(Object scroller, int startX, int startY,
                           int velocityX, int velocityY, int minX, int maxX, int minY,
                           int maxY, int overX, int overY) {
            OverScrollerHelper.fling(scroller, startX, startY, velocityX, velocityY,
                    minX, maxX, minY, maxY, overX, overY);
        }

        @Override
        public void abortAnimation(Object scroller) {
            OverScrollerHelper.abortAnimation(scroller);
        }

        @Override
        public void notifyHorizontalEdgeReached(Object scroller, int startX,
                                                int finalX, int overX) {
            OverScrollerHelper.notifyHorizontalEdgeReached(scroller, startX, finalX, overX);
        }

        @Override
        public void notifyVerticalEdgeReached(Object scroller, int startY,
                                              int finalY, int overY) {
            OverScrollerHelper.notifyVerticalEdgeReached(scroller, startY, finalY, overY);
        }

        @Override
        public boolean isOverScrolled(Object scroller) {
            return OverScrollerHelper.isOverScrolled(scroller);
        }

        @Override
        public int getFinalX(Object scroller) {
            return OverScrollerHelper.getFinalX(scroller);
        }

        @Override
        public int getFinalY(Object scroller) {
            return OverScrollerHelper.getFinalY(scroller);
        }
    }

    /**
     * Differs from ScrollerImplApi9 only in reading velocity through
     * OverScrollerCompat.currentVelocity.
     */
    static class ScrollerImplApi14 extends ScrollerImplApi9 {

        @Override
        public float getCurrVelocity(Object scroller) {
            return OverScrollerCompat.currentVelocity(scroller);
        }

    }

    static {
        // Checks run from highest level down, so the first match wins. SDK 16 gets Api14, SDK 10
        // gets Api9, and SDK 8 gets Base.
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            impl = new ScrollerImplApi14();
        } else if (version >= Build.VERSION_CODES.GINGERBREAD) {
            impl = new ScrollerImplApi9();
        } else {
            impl = new ScrollerImplBase();
        }
    }

    /**
     * Same as passing a null interpolator, which uses the platform default.
     */
    public static ScrollerCompat create(Context context) {
        return create(context, null);
    }

    public static ScrollerCompat create(Context context, Interpolator interpolator) {
        return new ScrollerCompat(context, interpolator);
    }

    /**
     * Package-private, so outside code goes through create().
     */
    ScrollerCompat(Context context, Interpolator interpolator) {
        scroller = impl.createScroller(context, interpolator);
    }

    public boolean isFinished() {
        return impl.isFinished(scroller);
    }

    public int getCurrX() {
        return impl.getCurrX(scroller);
    }

    public int getCurrY() {
        return impl.getCurrY(scroller);
    }

    public int getFinalX() {
        return impl.getFinalX(scroller);
    }

    public int getFinalY() {
        return impl.getFinalY(scroller);
    }

    /**
     * Returns 0 below SDK 14.
     */
    public float getCurrVelocity() {
        return impl.getCurrVelocity(scroller);
    }

    public boolean computeScrollOffset() {
        return impl.computeScrollOffset(scroller);
    }

    public void abortAnimation() {
        impl.abortAnimation(scroller);
    }

    public void startScroll(int startX, int startY, int dx, int dy) {
        impl.startScroll(scroller, startX, startY, dx, dy);
    }

    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        impl.startScroll(scroller, startX, startY, dx, dy, duration);
    }

    /**
     * The fling is clamped to min/max on each axis with no overscroll.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY,
                       int minX, int maxX, int minY, int maxY) {
        impl.fling(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    /**
     * Below SDK 9, overX and overY are ignored and this behaves like the eight-bound fling.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY,
                       int minX, int maxX, int minY, int maxY, int overX, int overY) {
        impl.fling(scroller, startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX,
                overY);
    }

    /**
     * Notify the scroller that we've reached a horizontal boundary of
     * scrolling. Flings will be interpolated appropriately and the flow of
     * the scroll or fling will not be interrupted.
     *
     * @param startX The starting X coordinate of the horizontal scroll
     * @param finalX The ending X coordinate of the horizontal scroll
     * @param overX  The number of pixels to overscroll by on either side
     *               of <code>startX</code> and <code>finalX</code>.
     */
    public void notifyHorizontalEdgeReached(int startX, int finalX, int overX) {
        // Has no effect below SDK 9.
        impl.notifyHorizontalEdgeReached(scroller, startX, finalX, overX);
    }

    /**
     * Notify the scroller that we've reached a vertical boundary of
     * scrolling. Flings will be interpolated appropriately and the flow of
     * the scroll or fling will not be interrupted.
     *
     * @param startY The starting Y coordinate of the vertical scroll
     * @param finalY The ending Y coordinate of the vertical scroll
     * @param overY  The number of pixels to overscroll by on either side
     *               of <code>startY</code> and <code>finalY</code>.
     */
    public void notifyVerticalEdgeReached(int startY, int finalY, int overY) {
        // Has no effect below SDK 9.
        impl.notifyVerticalEdgeReached(scroller, startY, finalY, overY);
    }

    /**
     * Returns whether the current Scroller is currently returning to a valid position.
     * Valid bounds were provided by the
     * {@link #fling(int, int, int, int, int, int, int, int, int, int) fling()}
     * method.
     * <p>
     * One should check this value before calling
     * {@link #startScroll(int, int, int, int, int) startScroll()} as the interpolation
     * currently in progress to restore a valid position will then be stopped. The caller has to
     * take into account the fact that the started scroll will start from an overscrolled
     * position.
     *
     * @return true when the current position is overscrolled and in the process of
     * interpolating back to a valid value.
     */
    public boolean isOverScrolled() {
        // Always false below SDK 9.
        return impl.isOverScrolled(scroller);
    }
}
