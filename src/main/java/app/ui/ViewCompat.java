package app.ui;

import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

/**
 * Static front that forwards every call to one implementation, picked once by SDK level. Each
 * level class overrides only what that level adds and inherits the fallbacks of the older ones.
 */
public class ViewCompat
{

    private static final long DEFAULT_FRAME_DELAY = 10L;

    public static final int LAYER_TYPE_HARDWARE = 2;

    public static final int LAYER_TYPE_NONE = 0;

    public static final int LAYER_TYPE_SOFTWARE = 1;

    public static final int LAYOUT_DIRECTION_INHERIT = 2;

    public static final int LAYOUT_DIRECTION_LOCALE = 3;

    public static final int LAYOUT_DIRECTION_LTR = 0;

    public static final int LAYOUT_DIRECTION_RTL = 1;

    /**
     * The height state is shifted down 16 bits so it can share an int with the width state. For
     * example, the too-small flag 0x01000000 becomes 0x100.
     */
    public static final int MEASURED_HEIGHT_STATE_SHIFT = 16;

    /**
     * Keeps the low 24 bits, which hold the measured size.
     */
    public static final int MEASURED_SIZE_MASK = 0x00FFFFFF;

    /**
     * Keeps the top 8 bits, which hold the measured state flags.
     */
    public static final int MEASURED_STATE_MASK = 0xFF000000;

    public static final int MEASURED_STATE_TOO_SMALL = 0x01000000;

    public static final int OVER_SCROLL_ALWAYS = 0;

    public static final int OVER_SCROLL_IF_CONTENT_SCROLLS = 1;

    public static final int OVER_SCROLL_NEVER = 2;

    public static final int TEXT_ALIGNMENT_TWO = 2;

    public static final int TEXT_DIRECTION_DEFAULT = 0;

    public static final int VISIBLE_STATE_ONE = 1;

    /**
     * Assigned once in the static initializer below. Every static method here forwards to it.
     */
    static ViewCompatImpl IMPL;

    public static final int IMPORTANT_AUTO = 0x00000000;
    public static final int IMPORTANT_YES = 0x00000001;
    public static final int IMPORTANT_NO = 0x00000002;

    public static final int IMPORTANT_NO_HIDE_DESCENDANTS = 0x00000004;

    static
    {
        // The checks run from the newest level down, and the first match wins. SDK 18 gets the
        // Api17 class, which also inherits the Api16, Api14, Api11, Api9, Api12 and Base
        // behaviour. SDK 15 falls to Api14, SDK 10 to Api9, and anything below 9 to Base.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.KITKAT) {
            IMPL = new ViewCompatApi19();
        } else if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            IMPL = new ViewCompatApi17();
        } else if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            IMPL = new ViewCompatApi16();
        } else if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            IMPL = new ViewCompatApi14();
        } else if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
            IMPL = new ViewCompatApi11();
        } else if (sdk >= Build.VERSION_CODES.GINGERBREAD) {
            IMPL = new ViewCompatApi9();
        } else {
            IMPL = new ViewCompatBase();
        }
    }

    public static boolean canScrollHorizontally(View view, int direction)
    {
        return IMPL.canScrollHorizontally(view, direction);
    }

    public static boolean canScrollVertically(View view, int direction)
    {
        return IMPL.canScrollVertically(view, direction);
    }

    public static int getLiveRegion(View view)
    {
        return IMPL.getLiveRegion(view);
    }

    public static void setLiveRegion(View view, int mode)
    {
        IMPL.setLiveRegion(view, mode);
    }

    public static void sendAccessibilityEvent(View view, AccessibilityEvent event)
    {
        IMPL.sendAccessibilityEvent(view, event);
    }

    public static void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event)
    {
        IMPL.sendAccessibilityEventUnchecked(view, event);
    }

    public static void setAccessibilityDelegate(View view, AccessibilityWrapper listItem) {
        IMPL.setAccessibilityDelegate(view, listItem);
    }

    public static void setAccessibilityNodeProvider(View view, NodeInfoWrapper nodeInfo)
    {
        IMPL.setAccessibilityNodeProvider(view, nodeInfo);
    }

    public static boolean isOpaque(View view)
    {
        return IMPL.isOpaque(view);
    }

    public static void setHasTransientState(View view, boolean hasTransientState)
    {
        IMPL.setHasTransientState(view, hasTransientState);
    }

    public static void postInvalidateOnAnimation(View view)
    {
        IMPL.postInvalidateOnAnimation(view);
    }

    public static void postInvalidateRect(View view, int left, int top, int right, int bottom)
    {
        IMPL.postInvalidateRect(view, left, top, right, bottom);
    }

    public static void postOnAnimation(View view, Runnable runnable)
    {
        IMPL.postOnAnimation(view, runnable);
    }

    public static void postOnAnimationDelayed(View view, Runnable runnable, long delayMillis)
    {
        IMPL.postOnAnimationDelayed(view, runnable, delayMillis);
    }

    public static int getImportantForAccessibility(View view)
    {
        return IMPL.getImportantForAccessibility(view);
    }

    public static void setImportantForAccessibility(View view, int mode)
    {
        IMPL.setImportantForAccessibility(view, mode);
    }

    public static boolean performAccessibilityAction(View view, int action, Bundle arguments)
    {
        return IMPL.performAccessibilityAction(view, action, arguments);
    }

    public static NodeProviderCompat getAccessibilityNodeProvider(View view)
    {
        return IMPL.getAccessibilityNodeProvider(view);
    }

    public static float getAlpha(View view)
    {
        return IMPL.getAlpha(view);
    }

    public static void setLayerType(View view, int layerType, Paint paint)
    {
        IMPL.setLayerType(view, layerType, paint);
    }

    public static int getLayoutDirection(View view)
    {
        return IMPL.getLayoutDirection(view);
    }

    public static int getPaddingStart(View view)
    {
        return IMPL.getPaddingStart(view);
    }

    public static void setLayoutDirection(View view, int layoutDirection)
    {
        IMPL.setLayoutDirection(view, layoutDirection);
    }

    public static void setLayerPaint(View view, Paint paint)
    {
        IMPL.setLayerPaint(view, paint);
    }

    public static int getOverScrollMode(View view)
    {
        return IMPL.getOverScrollMode(view);
    }

    public static void setScrollIndicators(View view, int indicators)
    {
        IMPL.setScrollIndicators(view, indicators);
    }

    public static ViewParent getParentForAccessibility(View view)
    {
        return IMPL.getParentForAccessibility(view);
    }

    public static boolean hasOpaqueBackground(View view)
    {
        return IMPL.hasOpaqueBackground(view);
    }

    public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState)
    {
        return IMPL.resolveSizeAndState(size, measureSpec, childMeasuredState);
    }

    public static int getMeasuredWidthAndState(View view)
    {
        return IMPL.getMeasuredWidthAndState(view);
    }

    public static int getMeasuredHeightAndState(View view)
    {
        return IMPL.getMeasuredHeightAndState(view);
    }

    public static int getMeasuredState(View view)
    {
        return IMPL.getMeasuredState(view);
    }

    /**
     * Unlike the rest, these two methods are instance methods, so callers need a ViewCompat
     * object.
     */
    public int getPaddingEnd(View view)
    {
        return IMPL.getPaddingEnd(view);
    }

    public void setPaddingStart(View view, int start)
    {
        IMPL.setPaddingStart(view, start);
    }

    /**
     * Adds only the end and start padding calls. Everything else comes from the older levels.
     */
    static class ViewCompatApi19 extends ViewCompatApi17
    {
        @Override
        public int getPaddingEnd(View view)
        {
            return ViewApi19.getPaddingEnd(view);
        }

        @Override
        public void setPaddingStart(View view, int start)
        {
            ViewApi19.setPaddingStart(view, start);
        }

        ViewCompatApi19()
        {
        }
    }

    static class ViewCompatApi17 extends ViewCompatApi16
    {
        @Override
        public int getPaddingStart(View view)
        {
            return ViewApi17.getPaddingStart(view);
        }

        @Override
        public void setLayoutDirection(View view, int layoutDirection)
        {
            ViewApi17.setLayoutDirection(view, layoutDirection);
        }

        @Override
        public void setLayerPaint(View view, Paint paint)
        {
            ViewApi17.setLayerPaint(view, paint);
        }

        @Override
        public int getOverScrollMode(View view)
        {
            return ViewApi17.getOverScrollMode(view);
        }

        @Override
        public void setScrollIndicators(View view, int indicators)
        {
            ViewApi17.setScrollIndicators(view, indicators);
        }

        ViewCompatApi17()
        {
        }
    }

    static class ViewCompatApi16 extends ViewCompatApi14
    {
        @Override
        public boolean isOpaque(View view)
        {
            return ViewApi16.isOpaque(view);
        }

        @Override
        public void setHasTransientState(View view, boolean hasTransientState)
        {
            ViewApi16.setHasTransientState(view, hasTransientState);
        }

        @Override
        public void postInvalidateOnAnimation(View view)
        {
            ViewApi16.postInvalidateOnAnimation(view);
        }

        @Override
        public void postInvalidateRect(View view, int left, int top, int right, int bottom)
        {
            ViewApi16.postInvalidateRect(view, left, top, right, bottom);
        }

        @Override
        public void postOnAnimation(View view, Runnable runnable)
        {
            ViewApi16.postOnAnimation(view, runnable);
        }

        @Override
        public void postOnAnimationDelayed(View view, Runnable runnable, long delayMillis)
        {
            ViewApi16.postOnAnimationDelayed(view, runnable, delayMillis);
        }

        @Override
        public int getImportantForAccessibility(View view)
        {
            return ViewApi16.getImportantForAccessibility(view);
        }

        @Override
        public void setImportantForAccessibility(View view, int mode)
        {
            ViewApi16.setImportantForAccessibility(view, mode);
        }

        @Override
        public boolean performAccessibilityAction(View view, int action, Bundle arguments)
        {
            return ViewApi16.performAccessibilityAction(view, action, arguments);
        }

        /**
         * A view without a provider gives null here, not a wrapper around null.
         */
        @Override
        public NodeProviderCompat getAccessibilityNodeProvider(View view)
        {
            Object provider = ViewApi16.getAccessibilityNodeProvider(view);
            if (provider != null) {
                return new NodeProviderCompat(provider);
            }
            return null;
        }

        @Override
        public ViewParent getParentForAccessibility(View view)
        {
            return ViewApi16.getParentForAccessibility(view);
        }

        ViewCompatApi16()
        {
        }
    }

    static class ViewCompatApi14 extends ViewCompatApi11
    {
        @Override
        public boolean canScrollHorizontally(View view, int direction)
        {
            return ViewApi14.canScrollHorizontally(view, direction);
        }

        @Override
        public boolean canScrollVertically(View view, int direction)
        {
            return ViewApi14.canScrollVertically(view, direction);
        }

        @Override
        public void sendAccessibilityEvent(View view, AccessibilityEvent event)
        {
            ViewApi14.sendAccessibilityEvent(view, event);
        }

        @Override
        public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event)
        {
            ViewApi14.sendAccessibilityEventUnchecked(view, event);
        }

        @Override
        public void setAccessibilityDelegate(View view, AccessibilityWrapper listItem)
        {
            // On SDK 14 and above listItem is unwrapped before forwarding, so it must not be null.
            // Base ignores the argument.
            ViewApi14.setAccessibilityDelegate(view, listItem.unwrap());
        }

        @Override
        public void setAccessibilityNodeProvider(View view, NodeInfoWrapper nodeInfo)
        {
            ViewApi14.setAccessibilityNodeProvider(view, nodeInfo.unwrap());
        }

        ViewCompatApi14()
        {
        }
    }

    static class ViewCompatApi11 extends ViewCompatApi9
    {
        @Override
        long getFrameDelay()
        {
            return ViewApi11.getFrameDelay();
        }

        @Override
        public float getAlpha(View view)
        {
            return ViewApi11.getAlpha(view);
        }

        @Override
        public void setLayerType(View view, int layerType, Paint paint)
        {
            ViewApi11.setLayerType(view, layerType, paint);
        }

        @Override
        public int getLayoutDirection(View view)
        {
            return ViewApi11.getLayoutDirection(view);
        }

        @Override
        public void setLayerPaint(View view, Paint paint)
        {
            this.setLayerType(view, view.getLayerType(), paint);
            view.invalidate();
        }

        @Override
        public int resolveSizeAndState(int size, int measureSpec, int childMeasuredState)
        {
            return ViewApi11.resolveSizeAndState(size, measureSpec, childMeasuredState);
        }

        @Override
        public int getMeasuredWidthAndState(View view)
        {
            return ViewApi11.getMeasuredWidthAndState(view);
        }

        @Override
        public int getMeasuredHeightAndState(View view)
        {
            return ViewApi11.getMeasuredHeightAndState(view);
        }

        @Override
        public int getMeasuredState(View view)
        {
            return ViewApi11.getMeasuredState(view);
        }
    }

    /**
     * This class extends ViewCompatApi12, so SDK 9 and 10 also take hasOpaqueBackground from
     * ViewOpaqueHelper.
     */
    static class ViewCompatApi9 extends ViewCompatApi12
    {
        @Override
        public int getLiveRegion(View view)
        {
            return ViewApi9.getLiveRegion(view);
        }

        @Override
        public void setLiveRegion(View view, int mode)
        {
            ViewApi9.setLiveRegion(view, mode);
        }

        ViewCompatApi9()
        {
        }
    }

    static class ViewCompatApi12 extends ViewCompatBase
    {

        ViewCompatApi12()
        {
        }

        @Override
        public boolean hasOpaqueBackground(View view)
        {
            return ViewOpaqueHelper.isOpaque(view);
        }
    }

    /**
     * Fallbacks for levels with no native support. Each method either does nothing, returns a
     * fixed default, or falls back on plain View calls.
     */
    static class ViewCompatBase implements ViewCompatImpl
    {
        @Override
        public boolean canScrollHorizontally(View view, int direction)
        {
            return false;
        }

        @Override
        public boolean canScrollVertically(View view, int direction)
        {
            return false;
        }

        @Override
        public int getLiveRegion(View view)
        {
            return 2;
        }

        @Override
        public void setLiveRegion(View view, int mode)
        {
        }

        @Override
        public void sendAccessibilityEvent(View view, AccessibilityEvent event)
        {
        }

        @Override
        public void setAccessibilityDelegate(View view, AccessibilityWrapper listItem)
        {
        }

        @Override
        public void setAccessibilityNodeProvider(View view, NodeInfoWrapper nodeInfo)
        {
        }

        @Override
        public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event)
        {
        }

        @Override
        public boolean isOpaque(View view)
        {
            return false;
        }

        @Override
        public void setHasTransientState(View view, boolean hasTransientState)
        {
        }

        @Override
        public void postInvalidateOnAnimation(View view)
        {
            // A frame-synced invalidate is approximated by a plain delayed one, taken from
            // getFrameDelay, which is 10 ms in Base.
            view.postInvalidateDelayed(this.getFrameDelay());
        }

        @Override
        public void postInvalidateRect(View view, int left, int top, int right, int bottom)
        {
            view.postInvalidateDelayed(this.getFrameDelay(), left, top, right, bottom);
        }

        @Override
        public void postOnAnimation(View view, Runnable runnable)
        {
            view.postDelayed(runnable, this.getFrameDelay());
        }

        @Override
        public void postOnAnimationDelayed(View view, Runnable runnable, long delayMillis)
        {
            // The requested delay is added on top of the frame delay. For example, delayMillis = 50
            // posts after 60 ms in Base.
            view.postDelayed(runnable, this.getFrameDelay() + delayMillis);
        }

        long getFrameDelay()
        {
            return DEFAULT_FRAME_DELAY;
        }

        @Override
        public int getImportantForAccessibility(View view)
        {
            return 0;
        }

        @Override
        public void setImportantForAccessibility(View view, int mode)
        {
        }

        @Override
        public boolean performAccessibilityAction(View view, int action, Bundle arguments)
        {
            return false;
        }

        @Override
        public NodeProviderCompat getAccessibilityNodeProvider(View view)
        {
            return null;
        }

        @Override
        public float getAlpha(View view)
        {
            return 1.0f;
        }

        @Override
        public void setLayerType(View view, int layerType, Paint paint)
        {
        }

        @Override
        public int getLayoutDirection(View view)
        {
            return 0;
        }

        @Override
        public int getPaddingStart(View view)
        {
            return 0;
        }

        @Override
        public void setLayoutDirection(View view, int layoutDirection)
        {
        }

        @Override
        public void setLayerPaint(View view, Paint paint)
        {
        }

        @Override
        public int getOverScrollMode(View view)
        {
            return 0;
        }

        @Override
        public void setScrollIndicators(View view, int indicators)
        {
        }

        @Override
        public ViewParent getParentForAccessibility(View view)
        {
            return view.getParent();
        }

        @Override
        public boolean hasOpaqueBackground(View view)
        {
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                // A translucent or transparent background gives false, and so does having no
                // background.
                return drawable.getOpacity() == PixelFormat.OPAQUE;
            }
            return false;
        }

        @Override
        public int resolveSizeAndState(int size, int measureSpec, int childMeasuredState)
        {
            // The third argument and all state bits are dropped, so the result carries only the
            // size.
            return View.resolveSize(size, measureSpec);
        }

        @Override
        public int getMeasuredWidthAndState(View view)
        {
            // No state bits are returned, so MEASURED_STATE_TOO_SMALL is never set on this path.
            return view.getMeasuredWidth();
        }

        @Override
        public int getMeasuredHeightAndState(View view)
        {
            return view.getMeasuredHeight();
        }

        @Override
        public int getMeasuredState(View view)
        {
            // Always 0, which matches the measured methods above never reporting state bits.
            return 0;
        }

        @Override
        public int getPaddingEnd(View view)
        {
            return 0;
        }

        @Override
        public void setPaddingStart(View view, int start)
        {
        }

        ViewCompatBase()
        {
        }
    }

    /**
     * Every level class reaches this interface through Base. A new method needs a Base body, and
     * then older levels inherit that fallback.
     */
    interface ViewCompatImpl
    {
        boolean canScrollHorizontally(View view, int direction);

        boolean canScrollVertically(View view, int direction);

        NodeProviderCompat getAccessibilityNodeProvider(View view);

        float getAlpha(View view);

        int getImportantForAccessibility(View view);

        int getLayoutDirection(View view);

        int getLiveRegion(View view);

        int getMeasuredHeightAndState(View view);

        int getMeasuredState(View view);

        int getMeasuredWidthAndState(View view);

        int getOverScrollMode(View view);

        int getPaddingEnd(View view);

        int getPaddingStart(View view);

        ViewParent getParentForAccessibility(View view);

        boolean hasOpaqueBackground(View view);

        boolean isOpaque(View view);

        boolean performAccessibilityAction(View view, int action, Bundle arguments);

        void postInvalidateOnAnimation(View view);

        void postInvalidateRect(View view, int left, int top, int right, int bottom);

        void postOnAnimation(View view, Runnable runnable);

        void postOnAnimationDelayed(View view, Runnable runnable, long delayMillis);

        int resolveSizeAndState(int size, int measureSpec, int childMeasuredState);

        void sendAccessibilityEvent(View view, AccessibilityEvent event);

        void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event);

        void setAccessibilityDelegate(View view, AccessibilityWrapper listItem);

        void setAccessibilityNodeProvider(View view, NodeInfoWrapper nodeInfo);

        void setHasTransientState(View view, boolean hasTransientState);

        void setImportantForAccessibility(View view, int mode);

        void setLayerType(View view, int layerType, Paint paint);

        void setLayerPaint(View view, Paint paint);

        void setLayoutDirection(View view, int layoutDirection);

        void setLiveRegion(View view, int mode);

        void setPaddingStart(View view, int start);

        void setScrollIndicators(View view, int indicators);
    }

}
