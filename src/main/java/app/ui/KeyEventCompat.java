/*
 * Gives key-event helpers that behave the same across platform versions. A static initializer
 * picks one implementation by SDK level, and every public static method passes its call to that
 * implementation. BaseImpl computes meta-state rules with plain bit arithmetic and makes tracking
 * a no-op. IceCreamImpl sends tracking, dispatcher-state and dispatch calls through
 * KeyEventHelper, and HoneycombImpl adds MetaStateCompat for the meta-state calls. Only
 * HoneycombImpl or BaseImpl is ever chosen, so IceCreamImpl's code runs only as HoneycombImpl's
 * parent.
 */
package app.ui;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

public class KeyEventCompat
{
	/**
	 * The contract that each version-specific implementation fulfils; the public static methods
	 * call nothing else.
	 */
	interface KeyEventImpl
	{
		boolean dispatch(KeyEvent keyevent, KeyEvent.Callback callback, Object dispatcherState, Object target);

		Object getKeyDispatcherState(View view);

		boolean isTracking(KeyEvent keyevent);

		boolean metaStateHasModifiers(int metaState, int modifiers);

		boolean metaStateHasNoModifiers(int metaState);

		int normalizeMetaState(int metaState);

		void startTracking(KeyEvent keyevent);
	}
	static class HoneycombImpl extends IceCreamImpl
	{
		@Override
		public int normalizeMetaState(int metaState)
		{
			return MetaStateCompat.normalizeMetaState(metaState);
		}

		@Override
		public boolean metaStateHasModifiers(int metaState, int modifiers)
		{
			return MetaStateCompat.hasModifiers(metaState, modifiers);
		}

		@Override
		public boolean metaStateHasNoModifiers(int metaState)
		{
			return MetaStateCompat.hasNoModifiers(metaState);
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
		 * 247 is 0xf7: shift, alt and sym, with the left and right shift and alt bits.
		 */
		private static final int META_MODIFIER_MASK = 247;
		/**
		 * Equal to META_MODIFIER_MASK, so any value normalizeMetaState returns already lies inside
		 * the modifier mask.
		 */
		private static final int META_ALL_MASK = 247;

		// Clears the side-specific bits when only the generic modifier was asked for, or the generic bit when a side was asked for
		private static int resolveMetaState(int metaState, int modifiers, int basic, int left, int right)
		{
			boolean hasBasic = (modifiers & basic) != 0;
			int sideMask = left | right;
			boolean hasSide = (modifiers & sideMask) != 0;
			
			if(hasBasic){
				if(hasSide){
					// Asking for the generic bit and a side bit of the same key in one call is
					// rejected instead of guessed.
					throw new IllegalArgumentException("bad arguments");
				}
				return ~sideMask & metaState;
			}else if(hasSide){
				return ~basic & metaState;
			}

			// When neither bit is asked for, the state passes through unchanged, so any leftover
			// bit of this key makes the final equality test fail.
			return metaState;
		}

		@Override
		public int normalizeMetaState(int metaState)
		{
			// Any left or right shift bit (0xc0) also sets the generic shift bit, and any alt side
			// bit (0x30) sets the generic alt bit. For example, 0x40 becomes 0x41 before masking.
			if((metaState & 0xc0) != 0)
				metaState |= KeyEvent.META_SHIFT_ON;
			if((metaState & 0x30) != 0)
				metaState |= KeyEvent.META_ALT_ON;
			return metaState & META_ALL_MASK;
		}

		@Override
		public boolean metaStateHasModifiers(int metaState, int modifiers)
		{
			// True only if the normalized state equals modifiers exactly. For metaState 0x40:
			// modifiers 1 gives 0x01 == 1, true; 0x40 clears bit 1 and gives 0x40, true; 0x41
			// throws.
			metaState = resolveMetaState(normalizeMetaState(metaState) & META_MODIFIER_MASK, modifiers,
					KeyEvent.META_SHIFT_ON, KeyEvent.META_SHIFT_LEFT_ON, KeyEvent.META_SHIFT_RIGHT_ON);
			// Alt is resolved second, on the state already reduced for shift; each call clears
			// only bits that belong to its own key.
			metaState = resolveMetaState(metaState, modifiers,
					KeyEvent.META_ALT_ON, KeyEvent.META_ALT_LEFT_ON, KeyEvent.META_ALT_RIGHT_ON);
			return metaState == modifiers;
		}

		@Override
		public boolean metaStateHasNoModifiers(int metaState)
		{
			// True when no bit inside the modifier mask survives normalization; a metaState of 0
			// gives true.
			return (normalizeMetaState(metaState) & META_MODIFIER_MASK) == 0;
		}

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
			// There is no dispatcher state at this level, so callers receive null.
			return null;
		}

		@Override
		public boolean dispatch(KeyEvent keyevent, KeyEvent.Callback callback, Object dispatcherState, Object target)
		{
			// dispatcherState and target are ignored, and the event goes straight to the callback.
			return keyevent.dispatch(callback);
		}
	}

	/**
	 * Set once by the static initializer below, which runs before any public method can use it.
	 */
	static KeyEventImpl impl;

	static
	{
		// Honeycomb and later get HoneycombImpl, which also inherits IceCreamImpl's KeyEventHelper
		// routing; older releases get BaseImpl.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			impl = new HoneycombImpl();
		} else
		{
			impl = new BaseImpl();
		}
	}
	
	public static int normalizeMetaState(int metaState)
	{
		return impl.normalizeMetaState(metaState);
	}

	public static boolean metaStateHasModifiers(int metaState, int modifiers)
	{
		return impl.metaStateHasModifiers(metaState, modifiers);
	}

	public static boolean metaStateHasNoModifiers(int metaState)
	{
		return impl.metaStateHasNoModifiers(metaState);
	}

	/**
	 * Reads the event's meta state and applies the same exact-match rule as metaStateHasModifiers.
	 */
	public static boolean hasModifiers(KeyEvent keyevent, int modifiers)
	{
		return impl.metaStateHasModifiers(keyevent.getMetaState(), modifiers);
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
