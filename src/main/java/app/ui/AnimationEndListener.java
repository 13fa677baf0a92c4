/*
 * Passes the end of an animation to AnimatedLayout.endReturn for the layout given at construction,
 * as a callback bound to that layout instance.
 */
package app.ui;

import android.view.animation.Animation;

final class AnimationEndListener extends AnimatedLayout.AnimationCallback {
   private AnimatedLayout owner;

   AnimationEndListener(AnimatedLayout owner) {
      owner.super();
      this.owner = owner;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      AnimatedLayout.endReturn(this.owner);
   }
}
