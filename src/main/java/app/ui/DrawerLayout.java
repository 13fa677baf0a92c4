package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view group with drawers at its left and right edges: a drawer is a child whose LayoutParams
 * gravity is LEFT (3) or RIGHT (5), START and END being resolved by the layout direction.
 */
public abstract class DrawerLayout extends ViewGroup
{
	/**
	 * lockMode 0 lets the drawer move; isPeeking is set while it peeks out of its edge.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams
	{
		public int gravity;
		public int lockMode;
		boolean isPeeking;

		public LayoutParams(int width, int height, int gravity)
		{
			super(width, height);
			this.gravity = gravity;
		}
	}

	/**
	 * Moves the captured view; edgeSize is the width of the touch area along an edge.
	 */
	static class DragHelper
	{
		final int edgeSize;
		View capturedView;
		int activePointerId = -1;

		DragHelper(int edgeSize)
		{
			this.edgeSize = edgeSize;
		}

		/**
		 * Puts the captured view at once at left and top; the velocities are not used.
		 */
		void forceSettleCapturedViewAt(int left, int top, int xvel, int yvel)
		{
			if (capturedView != null)
			{
				capturedView.offsetLeftAndRight(left - capturedView.getLeft());
				capturedView.offsetTopAndBottom(top - capturedView.getTop());
			}
		}
	}

	/**
	 * The drag of the drawer at edge gravity (3 or 5); peek is the runnable that lets that drawer
	 * peek out, and cancel takes it off the queue.
	 */
	static class DrawerDragState
	{
		final DrawerLayout drawerLayout;
		final DragHelper dragHelper;
		final int gravity;
		final Runnable peek = new DrawerCloseRunnable(this);

		DrawerDragState(DrawerLayout drawerLayout, DragHelper dragHelper, int gravity)
		{
			this.drawerLayout = drawerLayout;
			this.dragHelper = dragHelper;
			this.gravity = gravity;
		}

		void cancel()
		{
			drawerLayout.removeCallbacks(peek);
		}
	}

	boolean childrenCanceledTouch;

	DrawerLayout(Context context)
	{
		super(context);
	}

	/**
	 * The drawer at the edge given by gravity (3 or 5), or null.
	 */
	View findDrawerView(int gravity)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof LayoutParams)
			{
				int childGravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection());
				if ((childGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == gravity)
				{
					return child;
				}
			}
		}
		return null;
	}

	/**
	 * The drawer's lock mode, 0 when it may move.
	 */
	int getDrawerLockMode(View drawer)
	{
		return ((LayoutParams) drawer.getLayoutParams()).lockMode;
	}
}
