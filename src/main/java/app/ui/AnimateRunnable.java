/*
 * Runs a deferred relayout step for an AnimatedView. After prepareReturn, a pending target makes
 * it copy targetValue into currentValue and restart the view's animation with the view's duration,
 * listener and interpolator. It always finishes by laying the content out at topOffset plus the
 * top padding.
 */
package app.ui;

final class AnimateRunnable
  implements Runnable
{
  private AnimatedView view;

  AnimateRunnable(AnimatedView view)
  {
    this.view = view;
  }

  @Override
  public final void run()
  {
    this.view.prepareReturn();
    if (this.view.pendingTarget != null)
    {
      this.view.currentValue = this.view.targetValue;
      this.view.animation.setDuration(this.view.animationDuration);
      this.view.animation.setAnimationListener(this.view.animationListener);
      this.view.animation.reset();
      this.view.animation.setInterpolator(this.view.interpolator);
      this.view.startAnimation(this.view.animation);
    }
    this.view.applyLayout(this.view.topOffset + this.view.getPaddingTop(), this.view.contentHeight);
  }
}
