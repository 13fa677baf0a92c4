package app.ui;

import android.view.KeyEvent;

class MetaStateCompat
{
	public static boolean hasModifiers(int paramInt1, int paramInt2)
	{
		return KeyEvent.metaStateHasModifiers(paramInt1, paramInt2);
	}

	  public static boolean hasNoModifiers(int paramInt)
	  {
	    return KeyEvent.metaStateHasNoModifiers(paramInt);
	  }

	  public static int normalizeMetaState(int paramInt)
	  {
	    return KeyEvent.normalizeMetaState(paramInt);
	  }
}
