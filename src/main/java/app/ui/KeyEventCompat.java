package app.ui;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

/**
 * Chooses one KeyEventImpl by SDK level when the class loads. Every static method forwards to it.
 */
public class KeyEventCompat
{
	static abstract interface KeyEventImpl
	{
		abstract boolean dispatch(KeyEvent keyevent, KeyEvent.Callback callback, Object dispatcherState, Object target);

		abstract Object getKeyDispatcherState(View view);

		abstract boolean isTracking(KeyEvent keyevent);

		abstract boolean metaStateHasModifiers(int i, int j);

		abstract boolean metaStateHasNoModifiers(int i);

		abstract int normalizeMetaState(int i);

		abstract void startTracking(KeyEvent keyevent);
	}
	/**
	 * On API 11 and later, meta-state checks go to MetaStateCompat, and tracking goes to the
	 * IceCreamImpl methods.
	 */
	static class HoneycombImpl extends IceCreamImpl
	{
		@Override
		public int normalizeMetaState(int i)
		{
			return MetaStateCompat.normalizeMetaState(i);
		}

		@Override
		public boolean metaStateHasModifiers(int i, int j)
		{
			return MetaStateCompat.hasModifiers(i, j);
		}

		@Override
		public boolean metaStateHasNoModifiers(int i)
		{
			return MetaStateCompat.hasNoModifiers(i);
		}
	}
	static class IceCreamImpl extends BaseImpl
	{
		@Override
		public void startTracking(KeyEvent keyevent)
		{
			KeyEventHelper.startTracking(keyevent);
		}

		@Override
		public boolean isTracking(KeyEvent keyevent)
		{
			return KeyEventHelper.isTracking(keyevent);
		}	
		
		@Override
		public Object getKeyDispatcherState(View view)
		{
			return KeyEventHelper.getDispatcherState(view);
		}

		@Override
		public boolean dispatch(KeyEvent keyevent, KeyEvent.Callback callback, Object dispatcherState, Object target)
		{
			return KeyEventHelper.dispatchKeyEvent(keyevent, callback, dispatcherState, target);
		}
	}
	static class BaseImpl
	implements KeyEventImpl
	{
		/**
		 * 247 is 0xf7, the same mask applied in normalizeMetaState.
		 */
		private static final int META_MASK_PRIMARY = 247;
		private static final int META_MASK_SECONDARY = 247;

		// Clears the side-specific bits when only the generic modifier was asked for, or the generic bit when a side was asked for
		private static int resolveMetaState(int metaState, int modifiers, int basic, int left, int right)
		{
			// Asking for both the generic bit and a side bit of one modifier throws. For example,
			// metaState 0x41 with modifiers 1 drops the side bits 0xc0 and gives 0x01.
			boolean hasBasic = (modifiers & basic) != 0;
			int sideMask = left | right;
			boolean hasSide = (modifiers & sideMask) != 0;
			
			if(hasBasic){
				if(hasSide){
					throw new IllegalArgumentException("bad arguments");
				}
				return ~sideMask & metaState;
			}else if(hasSide){
				return ~basic & metaState;
			}

			return metaState;
		}

		@Override
		public int normalizeMetaState(int i)
		{
			// A side bit sets its generic bit: 0x40 or 0x80 adds 0x01, and 0x10 or 0x20 adds 0x02.
			// The final mask clears 0x08 and everything above 0xff. For example, 0x40 becomes
			// 0x41.
			if((i & 0xc0) != 0)
				i |= 1;
			if((i & 0x30) != 0)
				i |= 2;
			return i & 0xf7;
		}

		@Override
		public boolean metaStateHasModifiers(int i, int j)
		{
			// True only if the normalized state equals j exactly. For i = 0x40: j = 1 gives 0x01
			// == 1, true; j = 0x40 clears bit 1 and gives 0x40, true; j = 0x41 throws.
			i = resolveMetaState(normalizeMetaState(i) & 0xf7, j, 1, 64, 128);
			i = resolveMetaState(i, j, 2, 16, 32);
			return i == j;
		}

		@Override
		public boolean metaStateHasNoModifiers(int i)
		{
			return (normalizeMetaState(i) & 0xf7) == 0;
		}

		/**
		 * Before API 11 there is no tracking. isTracking is always false, the dispatcher state is
		 * null, and dispatch ignores the state and target.
		 */
		@Override
		public void startTracking(KeyEvent keyevent){}

		@Override
		public boolean isTracking(KeyEvent keyevent)
		{
			return false;
		}

		@Override
		public Object getKeyDispatcherState(View view)
		{
			return null;
		}

		@Override
		public boolean dispatch(KeyEvent keyevent, KeyEvent.Callback callback, Object dispatcherState, Object target)
		{
			return keyevent.dispatch(callback);
		}
	}

	static KeyEventImpl impl;

	static
	{
		if(Build.VERSION.SDK_INT >= 11)
		{
			impl = new HoneycombImpl();
		} else
		{
			impl = new BaseImpl();
		}
	}
	
	public static int normalizeMetaState(int i)
	{
		return impl.normalizeMetaState(i);
	}

	public static boolean metaStateHasModifiers(int i, int j)
	{
		return impl.metaStateHasModifiers(i, j);
	}

	public static boolean metaStateHasNoModifiers(int i)
	{
		return impl.metaStateHasNoModifiers(i);
	}

	public static boolean hasModifiers(KeyEvent keyevent, int i)
	{
		return impl.metaStateHasModifiers(keyevent.getMetaState(), i);
	}

	public static boolean hasNoModifiers(KeyEvent keyevent)
	{
		return impl.metaStateHasNoModifiers(keyevent.getMetaState());
	}

	public static void startTracking(KeyEvent keyevent)
	{
		impl.startTracking(keyevent);
	}

	public static boolean isTracking(KeyEvent keyevent)
	{
		return impl.isTracking(keyevent);
	}

	public static Object getKeyDispatcherState(View view)
	{
		return impl.getKeyDispatcherState(view);
	}

	public static boolean dispatch(KeyEvent keyevent, KeyEvent.Callback callback, Object dispatcherState, Object target)
	{
		return impl.dispatch(keyevent, callback, dispatcherState, target);
	}
}
