/*
 * Moves a drawer to its peek position at the edge named by the drag state. It settles the drawer
 * there through the drag helper and marks it as peeking. It then sends one cancel event to every
 * child of the layout.
 */
package app.ui;

import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

final class DrawerCloseRunnable
  implements Runnable
{
	private DrawerLayout.DrawerDragState drawerState;

	DrawerCloseRunnable(DrawerLayout.DrawerDragState drawerState)
	{
		this.drawerState = drawerState;
	}

	@Override
	public final void run()
	{
		// For the left drawer the peek position leaves edgeSize pixels on screen: with width 300
		// and edgeSize 20 its left edge goes to -280. For the right drawer it is the layout width
		// minus edgeSize.
		boolean leftEdge = drawerState.gravity == Gravity.LEFT;
		View drawerView;
		int peekLeft;
		if (leftEdge)
		{
			drawerView = drawerState.drawerLayout.findDrawerView(Gravity.LEFT);
			peekLeft = -(drawerView != null ? drawerView.getWidth() : 0) + drawerState.dragHelper.edgeSize;
		}
		else
		{
			drawerView = drawerState.drawerLayout.findDrawerView(Gravity.RIGHT);
			peekLeft = drawerState.drawerLayout.getWidth() - drawerState.dragHelper.edgeSize;
		}

		// Only peek a drawer that is not already at its peek position
		if ((drawerView == null) || ((!leftEdge || drawerView.getLeft() >= peekLeft) && (leftEdge || drawerView.getLeft() <= peekLeft))
				|| (drawerState.drawerLayout.getDrawerLockMode(drawerView) != 0)) {
			// Stops when there is no drawer, when the drawer already reaches the peek position or
			// further inward, or when its lock mode is not 0.
			return;
		}
		DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams)drawerView.getLayoutParams();
		int top = drawerView.getTop();
		// The helper is given the view with no active pointer (-1), so forceSettleCapturedViewAt
		// moves it with zero velocity.
		drawerState.dragHelper.capturedView = drawerView;
		drawerState.dragHelper.activePointerId = -1;
		drawerState.dragHelper.forceSettleCapturedViewAt(peekLeft, top, 0, 0);
		lp.isPeeking = true;
		drawerState.drawerLayout.invalidate();
		drawerState.cancel();

		// Send a single cancel event to all children so none keeps tracking the touch
		DrawerLayout layout = this.drawerState.drawerLayout;
		// The flag stops later runs from sending the cancel again.
		if (!layout.childrenCanceledTouch)
		{
			long now = SystemClock.uptimeMillis();
			MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
			int childCount = layout.getChildCount();
			for (int i = 0; i < childCount; i++)
				layout.getChildAt(i).dispatchTouchEvent(cancelEvent);
			// The event is recycled only after every child has received it.
			cancelEvent.recycle();
			layout.childrenCanceledTouch = true;
		}
	}
}
