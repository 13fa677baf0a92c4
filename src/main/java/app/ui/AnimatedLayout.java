package app.ui;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * A layout that can move its content back to the start; returning is true from the start of
 * that move until an animation listener made from AnimationCallback hears the animation end.
 */
class AnimatedLayout extends FrameLayout {
  boolean returning;

  AnimatedLayout(Context context) {
    super(context);
  }

  /**
   * The move back has ended.
   */
  static void endReturn(AnimatedLayout layout) {
    layout.returning = false;
  }

  /**
   * An animation listener that does nothing; subclasses override what they need.
   */
  class AnimationCallback implements Animation.AnimationListener {
    AnimationCallback() {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  }
}
