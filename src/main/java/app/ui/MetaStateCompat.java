/*
 * Passes key meta-state checks and normalization straight to the static KeyEvent methods, taking
 * and returning the same int bit masks.
 */
package app.ui;

import android.view.KeyEvent;

class MetaStateCompat
{
	public static boolean hasModifiers(int metaState, int modifiers)
	{
		return KeyEvent.metaStateHasModifiers(metaState, modifiers);
	}

	  public static boolean hasNoModifiers(int metaState)
	  {
	    return KeyEvent.metaStateHasNoModifiers(metaState);
	  }

	  public static int normalizeMetaState(int metaState)
	  {
	    return KeyEvent.normalizeMetaState(metaState);
	  }
}
