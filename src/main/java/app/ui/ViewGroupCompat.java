/*
 * Gives one static entry point for layout mode, motion-event splitting and accessibility-event
 * requests on a ViewGroup across platform versions. The static initializer picks the deepest
 * implementation the SDK level allows: 18, 14, 11 or the base. Each level overrides only its own
 * calls and inherits the rest from its parent, so API 18 gets every helper and lower levels keep
 * the fallbacks of the levels they lack.
 */
package app.ui;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class ViewGroupCompat
{
	/**
	 * Layout-mode values for setLayoutMode and getLayoutMode; BaseImpl's constant 0 equals
	 * MODE_DEFAULT.
	 */
	public static final int MODE_ALTERNATE = 1;
	public static final int MODE_DEFAULT = 0;
	static class ApiLevel11Impl extends BaseImpl
	{
		ApiLevel11Impl(){}
		@Override
		public void setMotionEventSplittingEnabled(ViewGroup viewgroup, boolean enabled)
		{
			// From API 11, the splitting setting reaches the view group through
			// ViewGroupSplitHelper.
			ViewGroupSplitHelper.setMotionEventSplittingEnabled(viewgroup, enabled);
		}
	}
	static class ApiLevel14Impl extends ApiLevel11Impl
	{
		ApiLevel14Impl(){}
		@Override
		public boolean onRequestSendAccessibilityEvent(ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent)
		{
			// From API 14, the answer comes from ViewGroupAccessibilityHelper instead of the
			// constant true.
			return ViewGroupAccessibilityHelper.onRequestSendAccessibilityEvent(viewgroup, view, accessibilityevent);
		}
	}
	/**
	 * From API 18 the layout mode is read and set on the view group itself.
	 */
	static class ApiLevel18Impl extends ApiLevel14Impl
	{
		ApiLevel18Impl(){}
		@Override
		public int getLayoutMode(ViewGroup viewgroup)
		{
			return ViewGroupLayoutHelper.getLayoutMode(viewgroup);
		}

		@Override
		public void setLayoutMode(ViewGroup viewgroup, int i)
		{
			ViewGroupLayoutHelper.setLayoutMode(viewgroup, i);
		}
	}

	/**
	 * Below API 11 the setters do nothing and getLayoutMode returns 0.
	 * onRequestSendAccessibilityEvent returns true, so the event is still sent.
	 */
	static class BaseImpl
	implements ViewGroupImpl
	{	
		@Override
		public int getLayoutMode(ViewGroup viewgroup)
		{
			return 0;
		}
		
		@Override
		public void setLayoutMode(ViewGroup viewgroup, int i)
		{
		}

		@Override
		public void setMotionEventSplittingEnabled(ViewGroup viewgroup, boolean enabled)
		{
		}
	
		@Override
		public boolean onRequestSendAccessibilityEvent(ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent)
		{
			return true;
		}
	}

	static interface ViewGroupImpl
	{
		public abstract int getLayoutMode(ViewGroup viewgroup);

		public abstract boolean onRequestSendAccessibilityEvent(ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent);
		
		public abstract void setMotionEventSplittingEnabled(ViewGroup viewgroup, boolean enabled);
		
		public abstract void setLayoutMode(ViewGroup viewgroup, int i);
	}

	/**
	 * Chosen once by the static initializer at the bottom of the class, which runs before any
	 * static method can use it.
	 */
	static ViewGroupImpl impl;

	private ViewGroupCompat(){}
	
	public static int getLayoutMode(ViewGroup viewgroup)
	{
		return impl.getLayoutMode(viewgroup);
	}

	public static void setLayoutMode(ViewGroup viewgroup, int i)
	{
		impl.setLayoutMode(viewgroup, i);
	}

	public static boolean onRequestSendAccessibilityEvent(ViewGroup viewgroup, View view, AccessibilityEvent accessibilityevent)
	{
        return impl.onRequestSendAccessibilityEvent(viewgroup, view, accessibilityevent);
	}

	public static void setMotionEventSplittingEnabled(ViewGroup viewgroup, boolean enabled)
	{
        impl.setMotionEventSplittingEnabled(viewgroup, enabled);
	}

	static { 
        int sdk = Build.VERSION.SDK_INT; 
        // Example: SDK 16 fails this test and takes ApiLevel14Impl, so layout mode falls back to
        // BaseImpl's 0 and its setter does nothing.
        if(sdk >= 18) {
        	impl = new ApiLevel18Impl(); 
        	}else if(sdk >= 14){
			impl = new ApiLevel14Impl(); 
		}else if(sdk >= 11) {
			impl = new ApiLevel11Impl(); 
		}else {
			impl = new BaseImpl() ; 
		}
	}
}
