/*
 * Offers View helpers that work on every Android level by forwarding each call to one
 * implementation object, IMPL, picked once from Build.VERSION.SDK_INT when the class loads. The
 * implementations form a chain of subclasses that ends at ViewCompatBase. Each subclass overrides
 * a few methods with calls into the matching ViewApi helper and inherits the rest. On any device a
 * method therefore reaches the most derived override in the chosen class's chain, or else Base's
 * fixed value or no-op. The two instance methods, getPaddingEnd and setPaddingStart, forward to
 * the same IMPL.
 */
package app.ui;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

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
     * Shifting by this moves state bits down two bytes: 0x01000000 >> 16 is 0x00000100.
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

    /**
     * This bit lies inside MEASURED_STATE_MASK, so a value of 0x01000064 splits into size 0x64
     * (100) under MEASURED_SIZE_MASK and this flag under the state mask.
     */
    public static final int MEASURED_STATE_TOO_SMALL = 0x01000000;

    public static final int OVER_SCROLL_ALWAYS = 0;

    public static final int OVER_SCROLL_IF_CONTENT_SCROLLS = 1;

    public static final int OVER_SCROLL_NEVER = 2;

    public static final int TEXT_ALIGNMENT_TWO = 2;

    public static final int TEXT_DIRECTION_DEFAULT = 0;

    public static final int VISIBLE_STATE_ONE = 1;

    /**
     * In this file only the static block below assigns it, and every forwarder reads it; it is
     * package-visible and not final.
     */
    static ViewCompatImpl IMPL;

    /**
     * IMPORTANT_AUTO is 0, the value Base's getImportantForAccessibility reports.
     */
    public static final int IMPORTANT_AUTO = 0x00000000;
    public static final int IMPORTANT_YES = 0x00000001;
    public static final int IMPORTANT_NO = 0x00000002;

    public static final int IMPORTANT_NO_HIDE_DESCENDANTS = 0x00000004;

    static
    {
        // Thresholds are tested from the highest down and the first match wins. Level 18 misses 19
        // but meets 17 and gets ViewCompatApi17, level 13 gets ViewCompatApi11, level 10 gets
        // ViewCompatApi9, and anything below 9 gets ViewCompatBase.
        int n = Build.VERSION.SDK_INT;
        if (n >= 19) {
            IMPL = new ViewCompatApi19();
        } else if (n >= 17) {
            IMPL = new ViewCompatApi17();
        } else if (n >= 16) {
            IMPL = new ViewCompatApi16();
        } else if (n >= 14) {
            IMPL = new ViewCompatApi14();
        } else if (n >= 11) {
            IMPL = new ViewCompatApi11();
        } else if (n >= 9) {
            IMPL = new ViewCompatApi9();
        } else {
            IMPL = new ViewCompatBase();
        }
    }

    /**
     * Level 14 and up asks ViewApi14; below that Base answers false, and so does
     * canScrollVertically.
     */
    public static boolean canScrollHorizontally(View view, int n)
    {
        return IMPL.canScrollHorizontally(view, n);
    }

    public static boolean canScrollVertically(View view, int n)
    {
        return IMPL.canScrollVertically(view, n);
    }

    /**
     * ViewApi9 answers from level 9 up; under Base the answer is a fixed 2 and setLiveRegion does
     * nothing.
     */
    public static int getLiveRegion(View view)
    {
        return IMPL.getLiveRegion(view);
    }

    public static void setLiveRegion(View view, int n)
    {
        IMPL.setLiveRegion(view, n);
    }

    /**
     * Both send methods reach the platform only from level 14; on lower levels Base drops the
     * event.
     */
    public static void sendAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent)
    {
        IMPL.sendAccessibilityEvent(view, accessibilityEvent);
    }

    public static void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent)
    {
        IMPL.sendAccessibilityEventUnchecked(view, accessibilityEvent);
    }

    /**
     * From level 14 the wrapper is unwrapped before it is handed on, so it must be non-null there;
     * below 14 nothing happens.
     */
    public static void setAccessibilityDelegate(View view, AccessibilityWrapper listItem) {
        IMPL.setAccessibilityDelegate(view, listItem);
    }

    public static void setAccessibilityNodeProvider(View view, NodeInfoWrapper nodeInfo)
    {
        IMPL.setAccessibilityNodeProvider(view, nodeInfo);
    }

    /**
     * Below level 16 isOpaque is always false and setHasTransientState does nothing.
     */
    public static boolean isOpaque(View view)
    {
        return IMPL.isOpaque(view);
    }

    public static void setHasTransientState(View view, boolean bl)
    {
        IMPL.setHasTransientState(view, bl);
    }

    /**
     * From level 16 the ViewApi16 call is used; below that Base posts an ordinary delayed
     * invalidate instead.
     */
    public static void postInvalidateOnAnimation(View view)
    {
        IMPL.postInvalidateOnAnimation(view);
    }

    public static void postInvalidateRect(View view, int n, int n2, int n3, int n4)
    {
        IMPL.postInvalidateRect(view, n, n2, n3, n4);
    }

    public static void postOnAnimation(View view, Runnable runnable)
    {
        IMPL.postOnAnimation(view, runnable);
    }

    /**
     * Below level 16 the runnable waits getFrameDelay plus l milliseconds; on Base an l of 50
     * gives 10 + 50 = 60.
     */
    public static void postOnAnimationDelayed(View view, Runnable runnable, long l)
    {
        IMPL.postOnAnimationDelayed(view, runnable, l);
    }

    /**
     * Below level 16 this returns 0, IMPORTANT_AUTO, and setImportantForAccessibility is ignored.
     */
    public static int getImportantForAccessibility(View view)
    {
        return IMPL.getImportantForAccessibility(view);
    }

    public static void setImportantForAccessibility(View view, int n)
    {
        IMPL.setImportantForAccessibility(view, n);
    }

    /**
     * Returns false without acting below level 16.
     */
    public static boolean performAccessibilityAction(View view, int n, Bundle bundle)
    {
        return IMPL.performAccessibilityAction(view, n, bundle);
    }

    /**
     * Null below level 16; from 16 a non-null platform provider is wrapped in a
     * NodeProviderCompat.
     */
    public static NodeProviderCompat getAccessibilityNodeProvider(View view)
    {
        return IMPL.getAccessibilityNodeProvider(view);
    }

    /**
     * Reads ViewApi11 from level 11; below that the alpha is reported as 1.0f.
     */
    public static float getAlpha(View view)
    {
        return IMPL.getAlpha(view);
    }

    /**
     * Ignored below level 11.
     */
    public static void setLayerType(View view, int n, Paint paint)
    {
        IMPL.setLayerType(view, n, paint);
    }

    /**
     * Level 11 and up reads ViewApi11; below that it returns 0, which equals LAYOUT_DIRECTION_LTR.
     */
    public static int getLayoutDirection(View view)
    {
        return IMPL.getLayoutDirection(view);
    }

    /**
     * Only ViewCompatApi17 and its subclass give a real value; every other implementation returns
     * 0.
     */
    public static int getPaddingStart(View view)
    {
        return IMPL.getPaddingStart(view);
    }

    /**
     * Takes effect only from level 17; lower levels ignore it.
     */
    public static void setLayoutDirection(View view, int n)
    {
        IMPL.setLayoutDirection(view, n);
    }

    /**
     * Level 17 uses ViewApi17, levels 11 to 16 reapply the view's current layer type with the new
     * paint, and below 11 the call is ignored.
     */
    public static void setLayerPaint(View view, Paint paint)
    {
        IMPL.setLayerPaint(view, paint);
    }

    /**
     * ViewApi17 answers from level 17; below that it returns 0, OVER_SCROLL_ALWAYS.
     */
    public static int getOverScrollMode(View view)
    {
        return IMPL.getOverScrollMode(view);
    }

    public static void setScrollIndicators(View view, int n)
    {
        IMPL.setScrollIndicators(view, n);
    }

    /**
     * Below level 16 this is just the view's direct parent.
     */
    public static ViewParent getParentForAccessibility(View view)
    {
        return IMPL.getParentForAccessibility(view);
    }

    /**
     * Every implementation except ViewCompatBase itself inherits the ViewOpaqueHelper check from
     * ViewCompatApi12, so the background-drawable test runs only below level 9.
     */
    public static boolean hasOpaqueBackground(View view)
    {
        return IMPL.hasOpaqueBackground(view);
    }

    /**
     * Below level 11 the third argument is ignored and the result is plain View.resolveSize, with
     * no state bits such as MEASURED_STATE_TOO_SMALL.
     */
    public static int resolveSizeAndState(int n, int n2, int n3)
    {
        return IMPL.resolveSizeAndState(n, n2, n3);
    }

    /**
     * Below level 11 these return the bare measured width or height and getMeasuredState returns
     * 0, so no state bits are set there.
     */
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
     * Unlike the rest these are instance methods, so callers need a ViewCompat object. Both still
     * go through the shared IMPL, and only level 19 and up gives a real result.
     */
    public int getPaddingEnd(View view)
    {
        return IMPL.getPaddingEnd(view);
    }

    public void setPaddingStart(View view, int n)
    {
        IMPL.setPaddingStart(view, n);
    }

    /**
     * Chosen at level 19 and above; it adds only the end padding read and the start padding write.
     */
    static class ViewCompatApi19 extends ViewCompatApi17
    {
        @Override
        public int getPaddingEnd(View view)
        {
            return ViewApi19.getPaddingEnd(view);
        }

        @Override
        public void setPaddingStart(View view, int n)
        {
            ViewApi19.setPaddingStart(view, n);
        }

        ViewCompatApi19()
        {
        }
    }

    /**
     * Chosen at levels 17 and 18, and inherits everything from ViewCompatApi16 down.
     */
    static class ViewCompatApi17 extends ViewCompatApi16
    {
        @Override
        public int getPaddingStart(View view)
        {
            return ViewApi17.getPaddingStart(view);
        }

        @Override
        public void setLayoutDirection(View view, int n)
        {
            ViewApi17.setLayoutDirection(view, n);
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
        public void setScrollIndicators(View view, int n)
        {
            ViewApi17.setScrollIndicators(view, n);
        }

        ViewCompatApi17()
        {
        }
    }

    /**
     * Chosen at level 16; covers accessibility, transient state and the animation-synced posts.
     */
    static class ViewCompatApi16 extends ViewCompatApi14
    {
        @Override
        public boolean isOpaque(View view)
        {
            return ViewApi16.isOpaque(view);
        }

        @Override
        public void setHasTransientState(View view, boolean bl)
        {
            ViewApi16.setHasTransientState(view, bl);
        }

        @Override
        public void postInvalidateOnAnimation(View view)
        {
            ViewApi16.postInvalidateOnAnimation(view);
        }

        @Override
        public void postInvalidateRect(View view, int n, int n2, int n3, int n4)
        {
            ViewApi16.postInvalidateRect(view, n, n2, n3, n4);
        }

        @Override
        public void postOnAnimation(View view, Runnable runnable)
        {
            ViewApi16.postOnAnimation(view, runnable);
        }

        @Override
        public void postOnAnimationDelayed(View view, Runnable runnable, long l)
        {
            ViewApi16.postOnAnimationDelayed(view, runnable, l);
        }

        @Override
        public int getImportantForAccessibility(View view)
        {
            return ViewApi16.getImportantForAccessibility(view);
        }

        @Override
        public void setImportantForAccessibility(View view, int n)
        {
            ViewApi16.setImportantForAccessibility(view, n);
        }

        @Override
        public boolean performAccessibilityAction(View view, int n, Bundle bundle)
        {
            return ViewApi16.performAccessibilityAction(view, n, bundle);
        }

        @Override
        public NodeProviderCompat getAccessibilityNodeProvider(View view)
        {
            // The platform provider comes back untyped; only a non-null value is wrapped, so null
            // passes through as null.
            Object callContext = ViewApi16.getAccessibilityNodeProvider(view);
            if (callContext != null) {
                return new NodeProviderCompat(callContext);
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

    /**
     * Chosen at levels 14 and 15; adds the scrolling checks and the accessibility delegate and
     * provider calls.
     */
    static class ViewCompatApi14 extends ViewCompatApi11
    {
        @Override
        public boolean canScrollHorizontally(View view, int n)
        {
            return ViewApi14.canScrollHorizontally(view, n);
        }

        @Override
        public boolean canScrollVertically(View view, int n)
        {
            return ViewApi14.canScrollVertically(view, n);
        }

        @Override
        public void sendAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent)
        {
            ViewApi14.sendAccessibilityEvent(view, accessibilityEvent);
        }

        @Override
        public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent)
        {
            ViewApi14.sendAccessibilityEventUnchecked(view, accessibilityEvent);
        }

        @Override
        public void setAccessibilityDelegate(View view, AccessibilityWrapper listItem)
        {
            // The compat wrapper is unwrapped to its platform object here.
            ViewApi14.setAccessibilityDelegate(view, listItem.unwrap());
        }

        @Override
        public void setAccessibilityNodeProvider(View view, NodeInfoWrapper nodeInfo)
        {
            // Unwraps the same way as the delegate method, so nodeInfo must be non-null at level
            // 14 and up.
            ViewApi14.setAccessibilityNodeProvider(view, nodeInfo.unwrap());
        }

        ViewCompatApi14()
        {
        }
    }

    /**
     * Chosen at levels 11 to 13; adds the alpha, layer and measured-state calls.
     */
    static class ViewCompatApi11 extends ViewCompatApi9
    {
        /**
         * Replaces Base's 10 ms, so the inherited Base post methods on levels 11 to 15 wait this
         * delay instead.
         */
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
        public void setLayerType(View view, int n, Paint paint)
        {
            ViewApi11.setLayerType(view, n, paint);
        }

        @Override
        public int getLayoutDirection(View view)
        {
            return ViewApi11.getLayoutDirection(view);
        }

        @Override
        public void setLayerPaint(View view, Paint paint)
        {
            // Passes the unchanged layer type so that only the paint changes, then invalidates so
            // the view redraws.
            this.setLayerType(view, view.getLayerType(), paint);
            view.invalidate();
        }

        @Override
        public int resolveSizeAndState(int n, int n2, int n3)
        {
            return ViewApi11.resolveSizeAndState(n, n2, n3);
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
     * Chosen at levels 9 and 10; adds live region support on top of ViewCompatApi12.
     */
    static class ViewCompatApi9 extends ViewCompatApi12
    {
        @Override
        public int getLiveRegion(View view)
        {
            return ViewApi9.getLiveRegion(view);
        }

        @Override
        public void setLiveRegion(View view, int n)
        {
            ViewApi9.setLiveRegion(view, n);
        }

        ViewCompatApi9()
        {
        }
    }

    /**
     * Never chosen by the static block itself; it holds the ViewOpaqueHelper override that every
     * other implementation inherits.
     */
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
     * Chosen below level 9 and the root of the chain: each method is a no-op, a fixed value or a
     * plain View call.
     */
    static class ViewCompatBase implements ViewCompatImpl
    {
        @Override
        public boolean canScrollHorizontally(View view, int n)
        {
            // Both scroll checks report false here, whatever the view's content or the direction
            // n.
            return false;
        }

        @Override
        public boolean canScrollVertically(View view, int n)
        {
            return false;
        }

        @Override
        public int getLiveRegion(View view)
        {
            // A fixed 2 whatever the view; setLiveRegion below stores nothing, so a value set at
            // this level never reads back.
            return 2;
        }

        @Override
        public void setLiveRegion(View view, int n)
        {
        }

        @Override
        public void sendAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent)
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
        public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent)
        {
        }

        @Override
        public boolean isOpaque(View view)
        {
            return false;
        }

        @Override
        public void setHasTransientState(View view, boolean bl)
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
        public void postInvalidateRect(View view, int n, int n2, int n3, int n4)
        {
            // The rectangle bounds pass straight through to the delayed invalidate.
            view.postInvalidateDelayed(this.getFrameDelay(), n, n2, n3, n4);
        }

        @Override
        public void postOnAnimation(View view, Runnable runnable)
        {
            // The runnable runs once after getFrameDelay milliseconds.
            view.postDelayed(runnable, this.getFrameDelay());
        }

        @Override
        public void postOnAnimationDelayed(View view, Runnable runnable, long l)
        {
            // The extra delay l is added to the frame delay, not used on its own.
            view.postDelayed(runnable, this.getFrameDelay() + l);
        }

        long getFrameDelay()
        {
            // Default frame delay in milliseconds; ViewCompatApi11 overrides it.
            return 10L;
        }

        @Override
        public int getImportantForAccessibility(View view)
        {
            return 0;
        }

        @Override
        public void setImportantForAccessibility(View view, int n)
        {
        }

        @Override
        public boolean performAccessibilityAction(View view, int n, Bundle bundle)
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
        public void setLayerType(View view, int n, Paint paint)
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
        public void setLayoutDirection(View view, int n)
        {
        }

        /**
         * Unlike levels 11 and up, no layer repaint happens here.
         */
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
        public void setScrollIndicators(View view, int n)
        {
        }

        @Override
        public ViewParent getParentForAccessibility(View view)
        {
            // Falls back to the direct parent, with no accessibility-specific lookup.
            return view.getParent();
        }

        @Override
        public boolean hasOpaqueBackground(View view)
        {
            // No background means not opaque; otherwise the drawable's own opacity must equal -1.
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                return drawable.getOpacity() == -1;
            }
            return false;
        }

        @Override
        public int resolveSizeAndState(int n, int n2, int n3)
        {
            return View.resolveSize(n, n2);
        }

        @Override
        public int getMeasuredWidthAndState(View view)
        {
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
            // Reports no measured state, in line with the plain sizes the two methods above
            // return.
            return 0;
        }

        @Override
        public int getPaddingEnd(View view)
        {
            // End padding reads as 0 until ViewCompatApi19 overrides it, and start padding writes
            // are ignored until then as well.
            return 0;
        }

        @Override
        public void setPaddingStart(View view, int n)
        {
        }

        ViewCompatBase()
        {
        }
    }

    /**
     * One method for each static forwarder in ViewCompat; getFrameDelay is not part of it and
     * stays package-private on ViewCompatBase.
     */
    interface ViewCompatImpl
    {
        boolean canScrollHorizontally(View view, int n);

        boolean canScrollVertically(View view, int n);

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

        boolean performAccessibilityAction(View view, int n, Bundle bundle);

        void postInvalidateOnAnimation(View view);

        void postInvalidateRect(View view, int n, int n2, int n3, int n4);

        void postOnAnimation(View view, Runnable runnable);

        void postOnAnimationDelayed(View view, Runnable runnable, long l);

        int resolveSizeAndState(int n, int n2, int n3);

        void sendAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent);

        void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent);

        void setAccessibilityDelegate(View view, AccessibilityWrapper listItem);

        void setAccessibilityNodeProvider(View view, NodeInfoWrapper nodeInfo);

        void setHasTransientState(View view, boolean bl);

        void setImportantForAccessibility(View view, int n);

        void setLayerType(View view, int n, Paint paint);

        void setLayerPaint(View view, Paint paint);

        void setLayoutDirection(View view, int n);

        void setLiveRegion(View view, int n);

        void setPaddingStart(View view, int n);

        void setScrollIndicators(View view, int n);
    }

}
