/*
 * Static helpers that take accessibility nodes typed as Object, cast each one to
 * AccessibilityNodeInfo and forward the call, so callers can hold nodes without naming that class.
 * Passing any other object throws ClassCastException. The obtain methods hand out nodes from the
 * framework pool. Nodes that come from obtain, getChild, getParent or findByText belong to the
 * caller and go back through recycle. Setters only work on a node that is not yet sealed; a sealed
 * node throws IllegalStateException.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

class NodeInfoHelper
{
  /**
   * Returns a fresh node from the framework pool. Hand it back with recycle when done.
   */
  public static Object obtain()
  {
    return AccessibilityNodeInfo.obtain();
  }

  public static Object obtainFromView(View view)
  {
    // Returns a pooled node whose source is the given view.
    return AccessibilityNodeInfo.obtain(view);
  }

  public static Object obtainFromNode(Object nodeObject)
  {
    // Returns a separate pooled copy of the node, which must be recycled on its own.
    return AccessibilityNodeInfo.obtain((AccessibilityNodeInfo)nodeObject);
  }

  /**
   * action is a bit flag, so added actions combine. Adding a focus action and then a click action
   * makes getActions return both bits ORed together.
   */
  public static void addAction(Object nodeObject, int action)
  {
    ((AccessibilityNodeInfo)nodeObject).addAction(action);
  }

  /**
   * Registers the view as a child of this node; getChildCount then counts it.
   */
  public static void addChild(Object nodeObject, View child)
  {
    ((AccessibilityNodeInfo)nodeObject).addChild(child);
  }

  public static List<Object> findByText(Object nodeObject, String text)
  {
    // Returns the matching descendants as a list of Object. Matching is case-insensitive
    // containment, and each node in the list must be recycled.
    return (List)((AccessibilityNodeInfo)nodeObject).findAccessibilityNodeInfosByText(text);
  }

  public static int getActions(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).getActions();
  }

  /**
   * Writes into the caller's Rect rather than allocating one, so a single Rect can be reused
   * across calls.
   */
  public static void getBoundsInParent(Object nodeObject, Rect outBounds)
  {
    ((AccessibilityNodeInfo)nodeObject).getBoundsInParent(outBounds);
  }

  /**
   * Same contract as getBoundsInParent, but the coordinates are relative to the screen.
   */
  public static void getBoundsInScreen(Object nodeObject, Rect outBounds)
  {
    ((AccessibilityNodeInfo)nodeObject).getBoundsInScreen(outBounds);
  }

  /**
   * The index must lie in 0 to getChildCount minus one. The child may be null, and a non-null
   * child must be recycled by the caller.
   */
  public static Object getChild(Object nodeObject, int index)
  {
    return ((AccessibilityNodeInfo)nodeObject).getChild(index);
  }

  public static int getChildCount(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).getChildCount();
  }

  public static CharSequence getClassName(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).getClassName();
  }

  public static CharSequence getContentDescription(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).getContentDescription();
  }

  public static CharSequence getPackageName(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).getPackageName();
  }

  /**
   * May return null when the node has no parent; a non-null parent must be recycled.
   */
  public static Object getParent(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).getParent();
  }

  public static CharSequence getText(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).getText();
  }

  /**
   * Identifies the window the node belongs to; nodes from different windows carry different ids.
   */
  public static int getWindowId(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).getWindowId();
  }

  public static boolean isCheckable(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).isCheckable();
  }

  public static boolean isChecked(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).isChecked();
  }

  public static boolean isClickable(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).isClickable();
  }

  public static boolean isEnabled(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).isEnabled();
  }

  public static boolean isFocusable(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).isFocusable();
  }

  public static boolean isFocused(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).isFocused();
  }

  public static boolean isLongClickable(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).isLongClickable();
  }

  public static boolean isPassword(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).isPassword();
  }

  public static boolean isScrollable(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).isScrollable();
  }

  public static boolean isSelected(Object nodeObject)
  {
    return ((AccessibilityNodeInfo)nodeObject).isSelected();
  }

  public static boolean performAction(Object nodeObject, int action)
  {
    return ((AccessibilityNodeInfo)nodeObject).performAction(action);
  }

  /**
   * The Rect named outBounds is read here as input, not filled.
   */
  public static void setBoundsInParent(Object nodeObject, Rect outBounds)
  {
    ((AccessibilityNodeInfo)nodeObject).setBoundsInParent(outBounds);
  }

  public static void setBoundsInScreen(Object nodeObject, Rect outBounds)
  {
    ((AccessibilityNodeInfo)nodeObject).setBoundsInScreen(outBounds);
  }

  public static void setCheckable(Object nodeObject, boolean checkable)
  {
    ((AccessibilityNodeInfo)nodeObject).setCheckable(checkable);
  }

  public static void setChecked(Object nodeObject, boolean checked)
  {
    ((AccessibilityNodeInfo)nodeObject).setChecked(checked);
  }

  public static void setClassName(Object nodeObject, CharSequence className)
  {
    ((AccessibilityNodeInfo)nodeObject).setClassName(className);
  }

  public static void setClickable(Object nodeObject, boolean clickable)
  {
    ((AccessibilityNodeInfo)nodeObject).setClickable(clickable);
  }

  public static void setContentDescription(Object nodeObject, CharSequence contentDescription)
  {
    ((AccessibilityNodeInfo)nodeObject).setContentDescription(contentDescription);
  }

  public static void setEnabled(Object nodeObject, boolean enabled)
  {
    ((AccessibilityNodeInfo)nodeObject).setEnabled(enabled);
  }

  public static void setFocusable(Object nodeObject, boolean focusable)
  {
    ((AccessibilityNodeInfo)nodeObject).setFocusable(focusable);
  }

  public static void setFocused(Object nodeObject, boolean focused)
  {
    ((AccessibilityNodeInfo)nodeObject).setFocused(focused);
  }

  public static void setLongClickable(Object nodeObject, boolean longClickable)
  {
    ((AccessibilityNodeInfo)nodeObject).setLongClickable(longClickable);
  }

  public static void setPackageName(Object nodeObject, CharSequence packageName)
  {
    ((AccessibilityNodeInfo)nodeObject).setPackageName(packageName);
  }

  /**
   * Records the view as this node's parent in the accessibility tree.
   */
  public static void setParent(Object nodeObject, View parent)
  {
    ((AccessibilityNodeInfo)nodeObject).setParent(parent);
  }

  public static void setPassword(Object nodeObject, boolean password)
  {
    ((AccessibilityNodeInfo)nodeObject).setPassword(password);
  }

  public static void setScrollable(Object nodeObject, boolean scrollable)
  {
    ((AccessibilityNodeInfo)nodeObject).setScrollable(scrollable);
  }

  public static void setSelected(Object nodeObject, boolean selected)
  {
    ((AccessibilityNodeInfo)nodeObject).setSelected(selected);
  }

  /**
   * Makes the view the source of this node, the view that actions performed on the node act on.
   */
  public static void setSource(Object nodeObject, View source)
  {
    ((AccessibilityNodeInfo)nodeObject).setSource(source);
  }

  public static void setText(Object nodeObject, CharSequence text)
  {
    ((AccessibilityNodeInfo)nodeObject).setText(text);
  }

  /**
   * Returns the node to the pool; the node must not be used after this call.
   */
  public static void recycle(Object nodeObject)
  {
    ((AccessibilityNodeInfo)nodeObject).recycle();
  }
}
