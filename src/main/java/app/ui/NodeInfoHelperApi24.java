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
   * paramInt is the virtual id of a descendant that the view draws itself, not a real child view.
   */
  public static void addChild3(Object paramObject, View paramView, int paramInt)
  {
    ((AccessibilityNodeInfo)paramObject).addChild(paramView, paramInt);
  }

  public static void setSource3(Object paramObject, View paramView, int paramInt)
  {
    ((AccessibilityNodeInfo)paramObject).setSource(paramView, paramInt);
  }

  public static boolean isVisible(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).isVisibleToUser();
  }

  public static void setVisible(Object paramObject, boolean paramBoolean)
  {
    ((AccessibilityNodeInfo)paramObject).setVisibleToUser(paramBoolean);
  }

  /**
   * The Bundle carries the arguments for the action and may be null.
   */
  public static boolean performAction3(Object paramObject, int paramInt, Bundle paramBundle)
  {
    return ((AccessibilityNodeInfo)paramObject).performAction(paramInt, paramBundle);
  }

  public static void setMovementGranularities2(Object paramObject, int paramInt)
  {
    ((AccessibilityNodeInfo)paramObject).setMovementGranularities(paramInt);
  }

  public static int getMovementGranularities2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).getMovementGranularities();
  }

  public static Object obtainFromView(View paramView, int paramInt)
  {
    return AccessibilityNodeInfo.obtain(paramView, paramInt);
  }

  /**
   * paramInt is the kind of focus to look for. Returns null when no node has it.
   */
  public static Object findFocus2(Object paramObject, int paramInt)
  {
    return ((AccessibilityNodeInfo)paramObject).findFocus(paramInt);
  }

  /**
   * paramInt is a search direction. Returns null when no node is found that way.
   */
  public static Object focusSearch2(Object paramObject, int paramInt)
  {
    return ((AccessibilityNodeInfo)paramObject).focusSearch(paramInt);
  }

  public static void setParent3(Object paramObject, View paramView, int paramInt)
  {
    ((AccessibilityNodeInfo)paramObject).setParent(paramView, paramInt);
  }

  public static boolean isAccessibilityFocused2(Object paramObject)
  {
    return ((AccessibilityNodeInfo)paramObject).isAccessibilityFocused();
  }

  public static void setAccessibilityFocused2(Object paramObject, boolean paramBoolean)
  {
    ((AccessibilityNodeInfo)paramObject).setAccessibilityFocused(paramBoolean);
  }
}
