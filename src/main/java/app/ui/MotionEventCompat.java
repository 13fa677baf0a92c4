/*
 * Reads action codes and per-pointer data from MotionEvent the same way across SDK levels. A
 * static block chooses the implementation once, when the class loads. On ECLAIR and later it picks
 * MotionEventEclairImpl, which delegates to MotionEventHelper; otherwise it picks
 * MotionEventBaseImpl, which knows only one pointer. The pointer methods forward to that choice,
 * while getActionMasked and getActionIndex decode the raw action bits directly.
 */
package app.ui;

import android.os.Build;
import android.view.MotionEvent;

public class MotionEventCompat {

    /**
     * The low byte of getAction holds the action. Bits 8 to 15 hold the pointer index, selected by
     * ACTION_POINTER_ID_MASK and ACTION_POINTER_INDEX_SHIFT.
     */
    public static final int ACTION_MASK = 0xff;
    public static final int ACTION_POINTER_DOWN = 5;
    public static final int ACTION_POINTER_INDEX_SHIFT = 8;
    public static final int ACTION_POINTER_UP = 6;
    public static final int ACTION_POINTER_ID_MASK = 0xff00;
    public static final int ACTION_HOVER_MOVE = 7;
    public static final int ACTION_SCROLL = 8;
    public static final int ACTION_HOVER_ENTER = 9;
    public static final int ACTION_HOVER_EXIT = 10;

    /**
     * Set once by the static block below; all pointer lookups go through it.
     */
    static MotionEventImpl impl;
    interface MotionEventImpl {
        int getPointerId(MotionEvent event, int pointerIndex);

        float getYAt(MotionEvent event, int index);

        int getPointerCount(MotionEvent event);

        float getXAt(MotionEvent event, int index);

        int findPointerIndex(MotionEvent event, int pointerId);
    }

    static class MotionEventEclairImpl implements MotionEventImpl {

        @Override
        public int getPointerId(MotionEvent event, int pointerIndex) {
            return MotionEventHelper.getPointerId(event, pointerIndex);
        }

        @Override
        public int findPointerIndex(MotionEvent event, int pointerId) {
            return MotionEventHelper.findPointerIndex(event, pointerId);
        }

        @Override
        public float getXAt(MotionEvent event, int index) {
            return MotionEventHelper.getXAt(event, index);
        }

        @Override
        public float getYAt(MotionEvent event, int index) {
            return MotionEventHelper.getYAt(event, index);
        }

        @Override
        public int getPointerCount(MotionEvent event) {
            return MotionEventHelper.getPointerCount(event);
        }
    }
    /** Fallback for platforms before Eclair (SDK level 5): a single pointer only */
    static class MotionEventBaseImpl implements MotionEventImpl {
        @Override
        public int getPointerId(MotionEvent event, int pointerIndex) {
            // At this SDK level, we only support a single pointer
            return pointerIndex == 0 ? 0 : -1;
        }

        @Override
        public int findPointerIndex(MotionEvent event, int pointerId) {
            // At this SDK level, we only support a single pointer
            if (pointerId != 0) {
                throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
            }
            return 0;
        }

        @Override
        public float getXAt(MotionEvent event, int index) {
            if (index != 0) {
                throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
            }
            return event.getX();
        }

        @Override
        public float getYAt(MotionEvent event, int index) {
            if (index != 0) {
                throw new IndexOutOfBoundsException("Pre-Eclair does not support multiple pointers");
            }
            return event.getY();
        }

        @Override
        public int getPointerCount(MotionEvent event) {
            // Always one pointer, matching the index checks above.
            return 1;
        }

    }

    static {
        // Runs when the class loads, before any static method can use impl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            impl = new MotionEventEclairImpl();
        } else {
            impl = new MotionEventBaseImpl();
        }
    }

    public static int getActionMasked(MotionEvent event) {
        // Drops the pointer index, e.g. raw action 0x0105 gives 5, ACTION_POINTER_DOWN.
        return event.getAction() & ACTION_MASK;
    }

    public static int getActionIndex(MotionEvent event) {
        // Shifts the pointer-index byte down, e.g. raw action 0x0105 gives pointer index 1; for
        // actions without index bits the result is 0.
        return (event.getAction() >> ACTION_POINTER_INDEX_SHIFT)
                & ACTION_MASK;
    }

    public static int getPointerId(MotionEvent event, int pointerIndex) {
        return impl.getPointerId(event, pointerIndex);
    }

    public static int findPointerIndex(MotionEvent event, int pointerId) {
        return impl.findPointerIndex(event, pointerId);
    }

    public static float getXAt(MotionEvent event, int index) {
        return impl.getXAt(event, index);
    }

    public static float getYAt(MotionEvent event, int index) {
        return impl.getYAt(event, index);
    }

    public static int getPointerCount(MotionEvent event) {
        return impl.getPointerCount(event);
    }
}
