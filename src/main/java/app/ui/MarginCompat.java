/*
 * Static helpers that pass straight through to the relative-margin and layout-direction methods of
 * ViewGroup.MarginLayoutParams, with no version checks or fallbacks of their own.
 */
package app.ui;

import android.view.ViewGroup;

class MarginCompat {
	  public static int getMarginStart(ViewGroup.MarginLayoutParams lp)
	  {
	    return lp.getMarginStart();
	  }

	  public static int getMarginEnd(ViewGroup.MarginLayoutParams lp)
	  {
	    return lp.getMarginEnd();
	  }

	  public static void setMarginStart(ViewGroup.MarginLayoutParams lp, int marginStart)
	  {
	    lp.setMarginStart(marginStart);
	  }

	  public static void setMarginEnd(ViewGroup.MarginLayoutParams lp, int marginEnd)
	  {
	    lp.setMarginEnd(marginEnd);
	  }

	  public static boolean isMarginRelative(ViewGroup.MarginLayoutParams lp)
	  {
	    return lp.isMarginRelative();
	  }

	  public static int getLayoutDirection(ViewGroup.MarginLayoutParams lp)
	  {
	    return lp.getLayoutDirection();
	  }

	  public static void setLayoutDirection(ViewGroup.MarginLayoutParams lp, int layoutDirection)
	  {
	    lp.setLayoutDirection(layoutDirection);
	  }

	  /**
	   * Returns nothing; its effect lands on lp itself and is read back through the getters above.
	   */
	  public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams lp, int layoutDirection)
	  {
	    lp.resolveLayoutDirection(layoutDirection);
	  }
	}
