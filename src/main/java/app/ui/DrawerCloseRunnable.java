package app.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

final class DrawerCloseRunnable
  implements Runnable
{
	private DrawerLayout.DrawerDragState drawerState;

	DrawerCloseRunnable(DrawerLayout.DrawerDragState param)
	{
		drawerState = param;
	}

	@Override
	public final void run()
	{
		int v = drawerState.dragHelper.edgeSize;

		boolean bLeft = drawerState.gravity == 3;
		View drawerView;
		int curr;
		if (bLeft)
		{
			drawerView = drawerState.drawerLayout.findDrawerView(3);
			v = -(drawerView != null ? drawerView.getWidth() : 0);
			curr = v + drawerState.dragHelper.edgeSize;
		}
		else
		{
			drawerView = drawerState.drawerLayout.findDrawerView(5);
			curr = drawerState.drawerLayout.getWidth() - drawerState.dragHelper.edgeSize;
		}

		// Only peek a drawer that is not already at its peek position
		if ((drawerView == null) || ((!bLeft || drawerView.getLeft() >= curr) && (bLeft || drawerView.getLeft() <= curr))
				|| (drawerState.drawerLayout.getDrawerLockMode(drawerView) != 0)) {
			return;
		}
		DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams)drawerView.getLayoutParams();
		int top = drawerView.getTop();
		drawerState.dragHelper.capturedView = drawerView;
		drawerState.dragHelper.activePointerId = -1;
		drawerState.dragHelper.forceSettleCapturedViewAt(curr, top, 0, 0);
		lp.isPeeking = true;
		drawerState.drawerLayout.invalidate();
		drawerState.cancel();

		// Send a single cancel event to all children so none keeps tracking the touch
		DrawerLayout layout = this.drawerState.drawerLayout;
		if (!layout.childrenCanceledTouch)
		{
			long now = SystemClock.uptimeMillis();
			MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
			int childCount = layout.getChildCount();
			for (int i = 0; i < childCount; i++)
				layout.getChildAt(i).dispatchTouchEvent(cancelEvent);
			cancelEvent.recycle();
			layout.childrenCanceledTouch = true;
		}
	}
}
