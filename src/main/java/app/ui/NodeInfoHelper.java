package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * Static wrappers that take and return nodes as Object, so callers never name
 * AccessibilityNodeInfo. Every method casts its first argument, so anything other than an
 * AccessibilityNodeInfo throws ClassCastException.
 */
class NodeInfoHelper
{
  /**
   * Returns a fresh node from the framework pool. Hand it back with recycle2 when done.
   */
  public static Object obtain()
  {
    return AccessibilityNodeInfo.obtain();
  }

  /**
   * Returns a node describing the given view, which the caller must recycle.
   */
  public static Object obtainFromView(View paramView)
  {
    return AccessibilityNodeInfo.obtain(paramView);
  }

  /**
   * Returns a new node copied from the given one. Both must be recycled on their own.
   */
  public static Object obtainFromNode(Object paramObject)
  {
    return AccessibilityNodeInfo.obtain((AccessibilityNodeInfo)paramObject);
  }

  public static void addAction2(Object paramObject, int paramInt)
  {
    ((AccessibilityNodeInfo)paramObject).addAction(paramInt);
  }

  public static void addChild2(Object paramObject, View paramView)
  {
    ((AccessibilityNodeInfo)paramObject).addChild(paramView);
  }

  /**
   * The cast only relabels the list type. Each element is still an AccessibilityNodeInfo and can
   * be passed back to these helpers.
   */
  public static List<Object> findByText(Object paramObject, String paramString)
  {
    return (List)((AccessibilityNodeInfo)paramObject).findAccessibilityNodeInfosByText(paramString);
  }

  public static int getActions2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).getActions();
  }

  /**
   * Writes into the caller's Rect instead of returning a new one, so one Rect can be reused across
   * calls.
   */
  public static void getBoundsInParent2(Object paramObject, Rect paramRect)
  {
    ((AccessibilityNodeInfo)paramObject).getBoundsInParent(paramRect);
  }

  public static void getBoundsInScreen2(Object paramObject, Rect paramRect)
  {
    ((AccessibilityNodeInfo)paramObject).getBoundsInScreen(paramRect);
  }

  /**
   * The index must lie in 0 to getChildCount2 minus one. The child may be null, and a non-null
   * child must be recycled by the caller.
   */
  public static Object getChild2(Object paramObject, int paramInt)
  {
    return ((AccessibilityNodeInfo)paramObject).getChild(paramInt);
  }

  public static int getChildCount2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).getChildCount();
  }

  public static CharSequence getClassName2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).getClassName();
  }

  public static CharSequence getContentDescription2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).getContentDescription();
  }

  public static CharSequence getPackageName2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).getPackageName();
  }

  /**
   * May return null at the root. A non-null parent must be recycled by the caller.
   */
  public static Object getParent2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).getParent();
  }

  public static CharSequence getText2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).getText();
  }

  public static int getWindowId2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).getWindowId();
  }

  public static boolean isCheckable2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).isCheckable();
  }

  public static boolean isChecked2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).isChecked();
  }

  public static boolean isClickable2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).isClickable();
  }

  public static boolean isEnabled2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).isEnabled();
  }

  public static boolean isFocusable2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).isFocusable();
  }

  public static boolean isFocused2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).isFocused();
  }

  public static boolean isLongClickable2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).isLongClickable();
  }

  public static boolean isPassword2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).isPassword();
  }

  public static boolean isScrollable2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).isScrollable();
  }

  public static boolean isSelected2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).isSelected();
  }

  /**
   * Returns false when the action was not performed.
   */
  public static boolean performAction2(Object paramObject, int paramInt)
  {
    return ((AccessibilityNodeInfo)paramObject).performAction(paramInt);
  }

  /**
   * The setters here throw IllegalStateException once the framework has sealed the node, so call
   * them only while the node is being built.
   */
  public static void setBoundsInParent2(Object paramObject, Rect paramRect)
  {
    ((AccessibilityNodeInfo)paramObject).setBoundsInParent(paramRect);
  }

  public static void setBoundsInScreen2(Object paramObject, Rect paramRect)
  {
    ((AccessibilityNodeInfo)paramObject).setBoundsInScreen(paramRect);
  }

  public static void setCheckable2(Object paramObject, boolean paramBoolean)
  {
    ((AccessibilityNodeInfo)paramObject).setCheckable(paramBoolean);
  }

  public static void setChecked2(Object paramObject, boolean paramBoolean)
  {
    ((AccessibilityNodeInfo)paramObject).setChecked(paramBoolean);
  }

  public static void setClassName2(Object paramObject, CharSequence paramCharSequence)
  {
    ((AccessibilityNodeInfo)paramObject).setClassName(paramCharSequence);
  }

  public static void setClickable2(Object paramObject, boolean paramBoolean)
  {
    ((AccessibilityNodeInfo)paramObject).setClickable(paramBoolean);
  }

  public static void setContentDescription2(Object paramObject, CharSequence paramCharSequence)
  {
    ((AccessibilityNodeInfo)paramObject).setContentDescription(paramCharSequence);
  }

  public static void setEnabled2(Object paramObject, boolean paramBoolean)
  {
    ((AccessibilityNodeInfo)paramObject).setEnabled(paramBoolean);
  }

  public static void setFocusable2(Object paramObject, boolean paramBoolean)
  {
    ((AccessibilityNodeInfo)paramObject).setFocusable(paramBoolean);
  }

  public static void setFocused2(Object paramObject, boolean paramBoolean)
  {
    ((AccessibilityNodeInfo)paramObject).setFocused(paramBoolean);
  }

  public static void setLongClickable2(Object paramObject, boolean paramBoolean)
  {
    ((AccessibilityNodeInfo)paramObject).setLongClickable(paramBoolean);
  }

  public static void setPackageName2(Object paramObject, CharSequence paramCharSequence)
  {
    ((AccessibilityNodeInfo)paramObject).setPackageName(paramCharSequence);
  }

  public static void setParent2(Object paramObject, View paramView)
  {
    ((AccessibilityNodeInfo)paramObject).setParent(paramView);
  }

  public static void setPassword2(Object paramObject, boolean paramBoolean)
  {
    ((AccessibilityNodeInfo)paramObject).setPassword(paramBoolean);
  }

  public static void setScrollable2(Object paramObject, boolean paramBoolean)
  {
    ((AccessibilityNodeInfo)paramObject).setScrollable(paramBoolean);
  }

  public static void setSelected2(Object paramObject, boolean paramBoolean)
  {
    ((AccessibilityNodeInfo)paramObject).setSelected(paramBoolean);
  }

  public static void setSource2(Object paramObject, View paramView)
  {
    ((AccessibilityNodeInfo)paramObject).setSource(paramView);
  }

  public static void setText2(Object paramObject, CharSequence paramCharSequence)
  {
    ((AccessibilityNodeInfo)paramObject).setText(paramCharSequence);
  }

  /**
   * Returns the node to the pool. The caller must drop every reference to it afterwards.
   */
  public static void recycle2(Object paramObject)
  {
    ((AccessibilityNodeInfo)paramObject).recycle();
  }
}
