package app.ui;

import android.view.View;

/**
 * Scrolls a target view by steps; subclasses say how the target scrolls and how far it can.
 */
abstract class AutoScroller {
	final View target;

	AutoScroller(View target) {
		this.target = target;
	}

	public abstract void scrollBy(int delta);

	public abstract boolean canScrollHorizontally();

	public abstract boolean canScrollVertically(int delta);
}
