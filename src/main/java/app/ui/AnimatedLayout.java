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
  static void access$100(AnimatedLayout layout) {
    layout.returning = false;
  }

  /**
   * An animation listener that does nothing; subclasses override what they need. The byte only
   * tells this constructor apart.
   */
  class AnimationCallback implements Animation.AnimationListener {
    AnimationCallback(byte unused) {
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
