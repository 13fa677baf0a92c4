/*
 * Posted by DelayedProgressBar to hide it: clears the pending-hide flag and the start time, then
 * sets the bar GONE.
 */
package app.ui;

import android.view.View;

/**
 * Class to hide progress indicator
 */
final class HideRunnable implements Runnable {
	private DelayedProgressBar owner;
	HideRunnable(DelayedProgressBar owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.mPostedHide = false;
		owner.mStartTime = -1;
		owner.setVisibility(View.GONE);
	}
}
