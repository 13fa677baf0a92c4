/*
 * Static forwarders that cast an untyped handle to android.widget.EdgeEffect and call it. This
 * keeps EdgeEffectCompat from naming EdgeEffect itself. A handle must come from create, because
 * any other object fails the cast.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

class EdgeEffectHelper
{
	  public static Object create(Context context)
	  {
	    return new EdgeEffect(context);
	  }

	  public static void setSize(Object edge, int width, int height)
	  {
	    ((EdgeEffect)edge).setSize(width, height);
	  }

	  public static boolean isFinished(Object edge)
	  {
	    return ((EdgeEffect)edge).isFinished();
	  }

	  public static void finish(Object edge)
	  {
	    ((EdgeEffect)edge).finish();
	  }

	  public static boolean onPull(Object edge, float deltaDistance)
	  {
	    ((EdgeEffect)edge).onPull(deltaDistance);
	    // onPull and onAbsorb report true whatever state the effect is in.
	    return true;
	  }

	  public static boolean onRelease(Object edge)
	  {
	    EdgeEffect eff = (EdgeEffect)edge;

	    eff.onRelease();

	    // Unlike the other forwarders, this one returns whether the glow has finished after the
	    // release.
	    return eff.isFinished();
	  }

	  public static boolean onAbsorb(Object edge, int velocity)
	  {
	    ((EdgeEffect)edge).onAbsorb(velocity);
	    return true;
	  }

	  public static boolean draw(Object edge, Canvas canvas)
	  {
	    return ((EdgeEffect)edge).draw(canvas);
	  }
}
