/*
 * Rotates a view half a turn about the vertical axis through a fixed center, pushing it away from
 * the viewer most at mid-run. applyTransformation uses the Camera made in initialize, so
 * initialize must run first; direction comes from the constructor, duration and depth from static
 * fields.
 */
package app.ui;

import android.app.LoaderManager.LoaderCallbacks;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation
{
  private static boolean debug = false;
  private static boolean enabled = true;
  private static boolean flipped = false;
  private static float maxDepth = 310.0F;
  private static long durationMs = 800L;
  private Camera camera;
  private LoaderCallbacks target;
  private final float centerX;
  private final float centerY;
  private final boolean forward;
  private FlipAnimation(float centerX, float centerY, boolean forward)
  {
    this.centerX = centerX;
    this.centerY = centerY;
    this.forward = forward;
    setDuration(durationMs);
  }

  @Override
  public final void initialize(int w, int h, int parentWidth, int parentHeight)
  {
    super.initialize(w, h, parentWidth, parentHeight);
    this.camera = new Camera();
  }

  @Override
  protected final void applyTransformation(float interpolatedTime, Transformation t)
  {
    float fromDegrees = 0.0F;
    float toDegrees = 0.0F;
    if (this.forward)
    {
      fromDegrees = 0.0F;
      toDegrees = 180.0F;
    }
    else if (!this.forward)
    {
      fromDegrees = 360.0F;
      toDegrees = 180.0F;
    }
    // Forward at t 0.75 gives 135, then 135 minus 180 is -45; backward at 0.75 gives 225, then 45.
    float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
    // past the halfway point the back side is shown, so turn it around
    if (interpolatedTime > 0.5F)
      degrees -= 180.0F;
    // Depth rises linearly from 0 at both ends to half of maxDepth, 155, at t 0.5.
    float depth = maxDepth * (0.5F - Math.abs(interpolatedTime - 0.5F));
    Matrix matrix = t.getMatrix();
    // save and restore keep each frame's translate and rotate from piling onto the next.
    this.camera.save();
    this.camera.translate(0.0F, 0.0F, depth);
    this.camera.rotateY(degrees);
    this.camera.getMatrix(matrix);
    this.camera.restore();
    // These two translations move the pivot from the view's top-left corner to centerX, centerY.
    matrix.preTranslate(-this.centerX, -this.centerY);
    matrix.postTranslate(this.centerX, this.centerY);
  }

  private void setTarget(LoaderCallbacks listener)
  {
    this.target = listener;
  }
}
