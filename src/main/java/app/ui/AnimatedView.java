package app.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

/**
 * An AnimatedLayout whose first child is the content. AnimateRunnable and LayoutRunnable start
 * the move back: they set returning and lay the content out from topOffset below the top
 * padding, contentHeight tall; AnimateRunnable also plays animation while pendingTarget is set.
 */
class AnimatedView extends AnimatedLayout {
  View pendingTarget;
  float currentValue;
  float targetValue;
  Animation animation;
  long animationDuration;
  Animation.AnimationListener animationListener;
  Interpolator interpolator;
  int topOffset;
  int contentHeight;

  AnimatedView(Context context) {
    super(context);
  }

  void prepareReturn() {
    returning = true;
  }

  void applyLayout(int top, int height) {
    if (getChildCount() > 0) {
      getChildAt(0).layout(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + height);
    }
  }
}
