/*
 * Wraps a platform edge effect behind an untyped handle. The static block picks the strategy once,
 * when the class loads: from API 14 up it forwards to EdgeEffectHelper, and below that it uses an
 * inert one. Each instance creates its handle in the constructor and passes it to the shared
 * strategy on every call, so this class never names the EdgeEffect type. Below API 14 the handle
 * is null, isFinished reports true, and the other methods return false or do nothing.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

public class EdgeEffectCompat
{
	/**
	 * Shared by all instances and set only in the static block.
	 */
	private static EdgeEffectImpl impl;
	/**
	 * Null under the base strategy.
	 */
	private Object edgeEffect;

	static
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			impl = new Api14EdgeEffectImpl();
		else
			impl = new BaseEdgeEffectImpl();
	}

	public EdgeEffectCompat(Context context)
	{
		this.edgeEffect = impl.create(context);
	}

	public void setSize(int width, int height)
	{
		impl.setSize(this.edgeEffect, width, height);
	}

	public boolean isFinished()
	{
		return impl.isFinished(this.edgeEffect);
	}

	public void finish()
	{
		impl.finish(this.edgeEffect);
	}

	/**
	 * Always true under the API 14 strategy and always false under the base one.
	 */
	public boolean onPull(float deltaDistance)
	{
		return impl.onPull(this.edgeEffect, deltaDistance);
	}

	/**
	 * Under API 14 this reports whether the effect has finished after the release.
	 */
	public boolean onRelease()
	{
		return impl.onRelease(this.edgeEffect);
	}

	public boolean onAbsorb(int velocity)
	{
		return impl.onAbsorb(this.edgeEffect, velocity);
	}

	/**
	 * Returns EdgeEffect.draw's result under API 14 and false otherwise.
	 */
	public boolean draw(Canvas canvas)
	{
		return impl.draw(this.edgeEffect, canvas);
	}

	static class Api14EdgeEffectImpl
	  implements EdgeEffectCompat.EdgeEffectImpl
	{
		@Override
		public Object create(Context context)
		{
			return EdgeEffectHelper.create(context);
		}

		@Override
		public void setSize(Object edgeEffect, int width, int height)
		{
			EdgeEffectHelper.setSize(edgeEffect, width, height);
		}

		@Override
		public boolean isFinished(Object edgeEffect)
		{
			return EdgeEffectHelper.isFinished(edgeEffect);
		}

		@Override
		public void finish(Object edgeEffect)
		{
			EdgeEffectHelper.finish(edgeEffect);
		}

		@Override
		public boolean onPull(Object edgeEffect, float deltaDistance)
		{
			return EdgeEffectHelper.onPull(edgeEffect, deltaDistance);
		}

		@Override
		public boolean onRelease(Object edgeEffect)
		{
			return EdgeEffectHelper.onRelease(edgeEffect);
		}

		@Override
		public boolean onAbsorb(Object edgeEffect, int velocity)
		{
			return EdgeEffectHelper.onAbsorb(edgeEffect, velocity);
		}

		@Override
		public boolean draw(Object edgeEffect, Canvas canvas)
		{
			return EdgeEffectHelper.draw(edgeEffect, canvas);
		}
	}

	/**
	 * Callers can use every method without checking the platform, because no method here
	 * dereferences the null handle.
	 */
	static class BaseEdgeEffectImpl
	  implements EdgeEffectCompat.EdgeEffectImpl
	{
		@Override
		public Object create(Context context)
		{
			return null;
		}

		@Override
		public void setSize(Object edgeEffect, int width, int height)
		{
		}

		@Override
		public boolean isFinished(Object edgeEffect)
		{
			return true;
		}

		@Override
		public void finish(Object edgeEffect)
		{
		}

		@Override
		public boolean onPull(Object edgeEffect, float deltaDistance)
		{
			return false;
		}

		@Override
		public boolean onRelease(Object edgeEffect)
		{
			return false;
		}

		@Override
		public boolean onAbsorb(Object edgeEffect, int velocity)
		{
			return false;
		}

		@Override
		public boolean draw(Object edgeEffect, Canvas canvas)
		{
			return false;
		}
	}

	/**
	 * Every method takes the handle that create returned for the same strategy.
	 */
	interface EdgeEffectImpl
	{
		Object create(Context context);
		void setSize(Object edgeEffect, int width, int height);
		boolean isFinished(Object edgeEffect);
		void finish(Object edgeEffect);
		boolean onPull(Object edgeEffect, float deltaDistance);
		boolean onRelease(Object edgeEffect);
		boolean onAbsorb(Object edgeEffect, int velocity);
		boolean draw(Object edgeEffect, Canvas canvas);
	}
}
