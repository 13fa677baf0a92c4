/*
 * Posted by DelayedProgressBar after its delay. It clears the pending-show flag and, unless the
 * bar was dismissed in the meantime, records the start time and makes the bar visible.
 */
package app.ui;

import android.view.View;

/**
 * Class to display progress activity view.
 */
final class ShowRunnable implements Runnable {
	private DelayedProgressBar owner;

	ShowRunnable(DelayedProgressBar owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.mPostedShow = false;
		if (!owner.mDismissed) {
			owner.mStartTime = System.currentTimeMillis();
			owner.setVisibility(View.VISIBLE);
		}
	}
}
