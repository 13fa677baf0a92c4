/*
 * A progress bar that waits SHOW_DELAY before it appears and, once visible, stays up for at least
 * MIN_SHOW_TIME before it hides, so brief operations cause no flicker. show and hide post
 * ShowRunnable and HideRunnable on the view's queue. Those runnables write back into the
 * package-private flags here, and attaching to or detaching from a window drops any pending posts.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public final class DelayedProgressBar extends ProgressBar {
  private static final int MIN_SHOW_TIME = 500; // 500 ms
  private static final int SHOW_DELAY = 500; // 500 ms
  private final HideRunnable mHideRunnable = new HideRunnable(this);
  private final ShowRunnable mShowRunnable = new ShowRunnable(this);
  boolean mDismissed = false;
  /**
   * -1 means the bar is not currently shown. ShowRunnable sets it to the time the bar became
   * visible, and hide treats -1 as hide at once.
   */
  long mStartTime = -1;
  boolean mPostedHide = false;
  boolean mPostedShow = false;

  public DelayedProgressBar(final Context context) {
    this(context, null);
  }

  public DelayedProgressBar(final Context context, final AttributeSet attrs) {
    super(context, attrs, 0);
  }

  private void cancelPending() {
    removeCallbacks(this.mHideRunnable);
    removeCallbacks(this.mShowRunnable);
  }

  private void hide() {
    this.mDismissed = true;
    removeCallbacks(this.mShowRunnable);
    final long shownFor = System.currentTimeMillis() - this.mStartTime;
    // Example: if the bar became visible 200 ms ago, a hide is posted 300 ms later; if it was
    // never shown (-1), it is set GONE immediately.
    if ((shownFor < MIN_SHOW_TIME) && (this.mStartTime != -1L)) {
      if (!this.mPostedHide) {
        postDelayed(this.mHideRunnable, MIN_SHOW_TIME - shownFor);
        this.mPostedHide = true;
      }
      return;
    }
    setVisibility(View.GONE);
  }

  private void show() {
    this.mStartTime = -1L;
    this.mDismissed = false;
    removeCallbacks(this.mHideRunnable);
    if (!this.mPostedShow) {
      postDelayed(this.mShowRunnable, SHOW_DELAY);
      this.mPostedShow = true;
    }
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    removeCallbacks(this.mHideRunnable);
    removeCallbacks(this.mShowRunnable);
  }

  @Override
  public final void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(this.mHideRunnable);
    removeCallbacks(this.mShowRunnable);
  }
}
