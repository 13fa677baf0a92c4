package app.ui;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Picks one ViewGroupImpl by SDK level when the class loads. Each level inherits the one below and
 * overrides one more operation.
 */
public class ViewGroupCompat
{
	public static final int MODE_ALTERNATE = 1;
	public static final int MODE_DEFAULT = 0;
	static class ApiLevel11Impl extends BaseImpl
	{
		ApiLevel11Impl(){}
		@Override
		public void setMotionEventSplittingEnabled(ViewGroup viewGroup, boolean enabled)
		{
			ViewGroupSplitHelper.setMotionEventSplittingEnabled(viewGroup, enabled);
		}
	}
	static class ApiLevel14Impl extends ApiLevel11Impl
	{
		ApiLevel14Impl(){}
		@Override
		public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View child, AccessibilityEvent event)
		{
			return ViewGroupAccessibilityHelper.onRequestSendAccessibilityEvent(viewGroup, child, event);
		}
	}
	/**
	 * From API 18 the layout mode is read and set on the view group itself.
	 */
	static class ApiLevel18Impl extends ApiLevel14Impl
	{
		ApiLevel18Impl(){}
		@Override
		public int getLayoutMode(ViewGroup viewGroup)
		{
			return ViewGroupLayoutHelper.getLayoutMode(viewGroup);
		}

		@Override
		public void setLayoutMode(ViewGroup viewGroup, int layoutMode)
		{
			ViewGroupLayoutHelper.setLayoutMode(viewGroup, layoutMode);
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
		public int getLayoutMode(ViewGroup viewGroup)
		{
			return 0;
		}
		
		@Override
		public void setLayoutMode(ViewGroup viewGroup, int layoutMode)
		{
		}

		@Override
		public void setMotionEventSplittingEnabled(ViewGroup viewGroup, boolean enabled)
		{
		}
	
		@Override
		public boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View child, AccessibilityEvent event)
		{
			return true;
		}
	}

	interface ViewGroupImpl
	{
		int getLayoutMode(ViewGroup viewGroup);

		boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View child, AccessibilityEvent event);
		
		void setMotionEventSplittingEnabled(ViewGroup viewGroup, boolean enabled);
		
		void setLayoutMode(ViewGroup viewGroup, int layoutMode);
	}

	static ViewGroupImpl impl;

	private ViewGroupCompat(){}
	
	public static int getLayoutMode(ViewGroup viewGroup)
	{
		return impl.getLayoutMode(viewGroup);
	}

	public static void setLayoutMode(ViewGroup viewGroup, int layoutMode)
	{
		impl.setLayoutMode(viewGroup, layoutMode);
	}

	public static boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View child, AccessibilityEvent event)
	{
        return impl.onRequestSendAccessibilityEvent(viewGroup, child, event);
	}

	public static void setMotionEventSplittingEnabled(ViewGroup viewGroup, boolean enabled)
	{
        impl.setMotionEventSplittingEnabled(viewGroup, enabled);
	}

	static {
		int sdk = Build.VERSION.SDK_INT;
		// Checks run from the highest level down. Any other order would select a lower level on
		// newer devices.
		if(sdk >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			impl = new ApiLevel18Impl();
		}else if(sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			impl = new ApiLevel14Impl();
		}else if(sdk >= Build.VERSION_CODES.HONEYCOMB) {
			impl = new ApiLevel11Impl();
		}else {
			impl = new BaseImpl();
		}
	}
}
