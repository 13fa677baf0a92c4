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
  public static void addChild(Object nodeObject, View child, int virtualDescendantId)
  {
    ((AccessibilityNodeInfo)nodeObject).addChild(child, virtualDescendantId);
  }

  public static void setSource(Object nodeObject, View source, int virtualDescendantId)
  {
    ((AccessibilityNodeInfo)nodeObject).setSource(source, virtualDescendantId);
  }

  public static boolean isVisible(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).isVisibleToUser();
  }

  public static void setVisible(Object nodeObject, boolean visible)
  {
    ((AccessibilityNodeInfo)nodeObject).setVisibleToUser(visible);
  }

  /**
   * The Bundle carries the arguments for the action and may be null.
   */
  public static boolean performAction(Object nodeObject, int action, Bundle arguments)
  {
    return ((AccessibilityNodeInfo)nodeObject).performAction(action, arguments);
  }

  public static void setMovementGranularities(Object nodeObject, int granularities)
  {
    ((AccessibilityNodeInfo)nodeObject).setMovementGranularities(granularities);
  }

  public static int getMovementGranularities(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).getMovementGranularities();
  }

  public static Object obtainFromView(View view, int virtualDescendantId)
  {
    return AccessibilityNodeInfo.obtain(view, virtualDescendantId);
  }

  /**
   * focus is the kind of focus to look for. Returns null when no node has it.
   */
  public static Object findFocus(Object nodeObject, int focus)
  {
    return ((AccessibilityNodeInfo)nodeObject).findFocus(focus);
  }

  /**
   * direction is a search direction. Returns null when no node is found that way.
   */
  public static Object focusSearch(Object nodeObject, int direction)
  {
    return ((AccessibilityNodeInfo)nodeObject).focusSearch(direction);
  }

  public static void setParent(Object nodeObject, View parent, int virtualDescendantId)
  {
    ((AccessibilityNodeInfo)nodeObject).setParent(parent, virtualDescendantId);
  }

  public static boolean isAccessibilityFocused(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).isAccessibilityFocused();
  }

  public static void setAccessibilityFocused(Object nodeObject, boolean focused)
  {
    ((AccessibilityNodeInfo)nodeObject).setAccessibilityFocused(focused);
  }
}
