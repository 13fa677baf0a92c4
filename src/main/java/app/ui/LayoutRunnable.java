/*
 * Runs prepareReturn on an AnimatedView, then reapplies its layout at topOffset plus the top
 * padding, with no animation.
 */
package app.ui;

final class LayoutRunnable
  implements Runnable
{
  private AnimatedView view;

  LayoutRunnable(AnimatedView view)
  {
    this.view = view;
  }

  @Override
  public final void run()
  {
    this.view.prepareReturn();
    this.view.applyLayout(this.view.topOffset + this.view.getPaddingTop(), this.view.contentHeight);
  }
}
