/*
 * Deprecated entry point that hands setShowAsAction on to ShowAsActionImpl unchanged.
 */
package app.ui;

import android.view.MenuItem;

public class MenuActionCompat {
	  @Deprecated
	  public static void setShowAsAction(MenuItem item, int actionEnum)
	  {
	    ShowAsActionImpl.setShowAsAction(item, actionEnum);
	  }
	}
