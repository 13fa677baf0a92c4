/*
 * Static wrapper that reports whether a view draws itself fully opaque.
 */
package app.ui;

import android.view.View;

class ViewOpaqueHelper
{
  public static boolean isOpaque(View view)
  {
    return view.isOpaque();
  }
}
