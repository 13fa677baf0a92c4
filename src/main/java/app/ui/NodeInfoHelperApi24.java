package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Wrappers for the node methods that take a virtual descendant id, action arguments or
 * accessibility focus. Callers must run on a platform level that has these methods.
 */
class NodeInfoHelperApi24
{
  /**
   * virtualDescendantId is the id of a descendant that the view draws itself, not a real child view.
   */
  public static void addChild(Object info, View child, int virtualDescendantId)
  {
    ((AccessibilityNodeInfo)info).addChild(child, virtualDescendantId);
  }

  public static void setSource(Object info, View source, int virtualDescendantId)
  {
    ((AccessibilityNodeInfo)info).setSource(source, virtualDescendantId);
  }

  public static boolean isVisible(Object info)
  {
    return ((AccessibilityNodeInfo)info).isVisibleToUser();
  }

  public static void setVisible(Object info, boolean visible)
  {
    ((AccessibilityNodeInfo)info).setVisibleToUser(visible);
  }

  /**
   * The Bundle carries the arguments for the action and may be null.
   */
  public static boolean performAction(Object info, int action, Bundle arguments)
  {
    return ((AccessibilityNodeInfo)info).performAction(action, arguments);
  }

  public static void setMovementGranularities(Object info, int granularities)
  {
    ((AccessibilityNodeInfo)info).setMovementGranularities(granularities);
  }

  public static int getMovementGranularities(Object info)
  {
    return ((AccessibilityNodeInfo)info).getMovementGranularities();
  }

  public static Object obtainFromView(View view, int virtualDescendantId)
  {
    return AccessibilityNodeInfo.obtain(view, virtualDescendantId);
  }

  /**
   * focus is the kind of focus to look for. Returns null when no node has it.
   */
  public static Object findFocus(Object info, int focus)
  {
    return ((AccessibilityNodeInfo)info).findFocus(focus);
  }

  /**
   * direction is a search direction. Returns null when no node is found that way.
   */
  public static Object focusSearch(Object info, int direction)
  {
    return ((AccessibilityNodeInfo)info).focusSearch(direction);
  }

  public static void setParent(Object info, View parent, int virtualDescendantId)
  {
    ((AccessibilityNodeInfo)info).setParent(parent, virtualDescendantId);
  }

  public static boolean isAccessibilityFocused(Object info)
  {
    return ((AccessibilityNodeInfo)info).isAccessibilityFocused();
  }

  public static void setAccessibilityFocused(Object info, boolean focused)
  {
    ((AccessibilityNodeInfo)info).setAccessibilityFocused(focused);
  }
}
