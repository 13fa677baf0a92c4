package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

public class EdgeEffectCompat
{
	private static EdgeEffectImpl impl;
	private Object edgeEffect;

	static
	{
		if (Build.VERSION.SDK_INT >= 14)
			impl = new Api14EdgeEffectImpl();
		else
			impl = new BaseEdgeEffectImpl();
	}

	public EdgeEffectCompat(Context paramContext)
	{
		this.edgeEffect = impl.create(paramContext);
	}

	public void setSize(int paramInt1, int paramInt2)
	{
		impl.setSize(this.edgeEffect, paramInt1, paramInt2);
	}

	public boolean isFinished()
	{
		return impl.isFinished(this.edgeEffect);
	}

	public void finish()
	{
		impl.finish(this.edgeEffect);
	}

	public boolean onPull(float paramFloat)
	{
		return impl.onPull(this.edgeEffect, paramFloat);
	}

	public boolean onRelease()
	{
		return impl.onRelease(this.edgeEffect);
	}

	public boolean onAbsorb(int paramInt)
	{
		return impl.onAbsorb(this.edgeEffect, paramInt);
	}

	public boolean draw(Canvas paramCanvas)
	{
		return impl.draw(this.edgeEffect, paramCanvas);
	}

	static class Api14EdgeEffectImpl
	  implements EdgeEffectCompat.EdgeEffectImpl
	{
		@Override
		public Object create(Context paramContext)
		{
			return EdgeEffectHelper.create(paramContext);
		}

		@Override
		public void setSize(Object paramObject, int paramInt1, int paramInt2)
		{
			EdgeEffectHelper.setSize2(paramObject, paramInt1, paramInt2);
		}

		@Override
		public boolean isFinished(Object paramObject)
		{
			return EdgeEffectHelper.isFinished2(paramObject);
		}

		@Override
		public void finish(Object paramObject)
		{
			EdgeEffectHelper.finish2(paramObject);
		}

		@Override
		public boolean onPull(Object paramObject, float paramFloat)
		{
			return EdgeEffectHelper.onPull2(paramObject, paramFloat);
		}

		@Override
		public boolean onRelease(Object paramObject)
		{
			return EdgeEffectHelper.onRelease2(paramObject);
		}

		@Override
		public boolean onAbsorb(Object paramObject, int paramInt)
		{
			return EdgeEffectHelper.onAbsorb2(paramObject, paramInt);
		}

		@Override
		public boolean draw(Object paramObject, Canvas paramCanvas)
		{
			return EdgeEffectHelper.draw2(paramObject, paramCanvas);
		}
	}

	static class BaseEdgeEffectImpl
	  implements EdgeEffectCompat.EdgeEffectImpl
	{
		@Override
		public Object create(Context paramContext)
		{
			return null;
		}

		@Override
		public void setSize(Object paramObject, int paramInt1, int paramInt2)
		{
		}

		@Override
		public boolean isFinished(Object paramObject)
		{
			return true;
		}

		@Override
		public void finish(Object paramObject)
		{
		}

		@Override
		public boolean onPull(Object paramObject, float paramFloat)
		{
			return false;
		}

		@Override
		public boolean onRelease(Object paramObject)
		{
			return false;
		}

		@Override
		public boolean onAbsorb(Object paramObject, int paramInt)
		{
			return false;
		}

		@Override
		public boolean draw(Object paramObject, Canvas paramCanvas)
		{
			return false;
		}
	}

	static abstract interface EdgeEffectImpl
	{
		public abstract Object create(Context paramContext);
		public abstract void setSize(Object paramObject, int paramInt1, int paramInt2);
		public abstract boolean isFinished(Object paramObject);
		public abstract void finish(Object paramObject);
		public abstract boolean onPull(Object paramObject, float paramFloat);
		public abstract boolean onRelease(Object paramObject);
		public abstract boolean onAbsorb(Object paramObject, int paramInt);
		public abstract boolean draw(Object paramObject, Canvas paramCanvas);
	}
}
