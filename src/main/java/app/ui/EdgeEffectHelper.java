package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

class EdgeEffectHelper
{
	  public static Object create(Context paramContext)
	  {
	    return new EdgeEffect(paramContext);
	  }

	  public static void setSize2(Object edge, int width, int height)
	  {
	    ((EdgeEffect)edge).setSize(width, height);
	  }

	  public static boolean isFinished2(Object edge)
	  {
	    return ((EdgeEffect)edge).isFinished();
	  }

	  public static void finish2(Object edge)
	  {
	    ((EdgeEffect)edge).finish();
	  }

	  public static boolean onPull2(Object edge, float deltaDistance)
	  {
	    ((EdgeEffect)edge).onPull(deltaDistance);
	    return true;
	  }

	  public static boolean onRelease2(Object edge)
	  {
	    EdgeEffect eff = (EdgeEffect)edge;

	    eff.onRelease();

	    return eff.isFinished();
	  }

	  public static boolean onAbsorb2(Object edge, int velocity)
	  {
	    ((EdgeEffect)edge).onAbsorb(velocity);
	    return true;
	  }

	  public static boolean draw2(Object edge, Canvas canvas)
	  {
	    return ((EdgeEffect)edge).draw(canvas);
	  }
}
