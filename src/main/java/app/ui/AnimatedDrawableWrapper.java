package app.ui;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * Like {@link DrawableWrapper}, but adds the ability to specify a {@link Animation} to wrap the
 * drawable.
 *
 */
public final class AnimatedDrawableWrapper extends DrawableWrapper {

  private Animation animation;
  /**
   * A single Transformation is reused on every draw rather than allocated per frame.
   */
  private Transformation transformation = new Transformation();

  private AnimatedDrawableWrapper(Drawable wrapped) {
    super(wrapped);
  }

  private AnimatedDrawableWrapper(Drawable wrapped, Animation animation) {
    super(wrapped);
    this.animation = animation;
  }

  /**
   * Defines the {@link Animation} to be applied to the underlying drawable.
   *
   * @param animation An animation to be applied to this drawable. To disable animations, pass
   *                  {@code null}.
   */
  private void setAnimation(Animation animation) {
    this.animation = animation;
  }

  /**
   * Returns the {@link Animation} instance associated with this wrapper drawable.
   *
   * @return The {@link Animation} instance associated with this wrapper drawable or {@code null} if
   * one has not been set.
   */
  private Animation getAnimation() {
    return animation;
  }

  /**
   * Returns whether the animation applied to this drawable has started.
   *
   * @return {@code false} if no animation is set or when the
   * animation has not been started yet. {@code true} otherwise.
   */
  private boolean isAnimationStarted() {
    // False when no animation is set.
    return animation != null && animation.hasStarted();
  }

  /**
   * Returns whether the animation applied to this drawable has finished or was never set.
   *
   * @return {@code true} if no animation is set or the animation has
   * finished. {@code false} otherwise.
   */
  private boolean isAnimationFinished() {
    // True when no animation is set.
    return animation == null || animation.hasEnded();
  }

  @Override
  public void draw(Canvas canvas) {
    Drawable drawable = getDrawable();
    // With no wrapped drawable, nothing is drawn.
    if (drawable != null) {
      // The save lets restoreToCount undo the concatenated matrix. Without it, the animation's
      // transform would carry into later drawing on the same canvas.
      int saveCount = canvas.save();
      if (animation != null) {
        // Nothing here schedules another frame, so the animation advances only when something else
        // triggers a redraw.
        animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
        canvas.concat(transformation.getMatrix());
      }
      drawable.draw(canvas);
      canvas.restoreToCount(saveCount);
    }
  }
}
