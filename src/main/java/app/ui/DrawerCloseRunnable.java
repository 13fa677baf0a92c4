package app.ui;

import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

final class DrawerCloseRunnable
  implements Runnable
{
	private ContactParcels.DrawerDragState drawerState;

	DrawerCloseRunnable(ContactParcels.DrawerDragState drawerState)
	{
		this.drawerState = drawerState;
	}

	@Override
	public final void run()
	{
		boolean leftEdge = drawerState.state == Gravity.LEFT;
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
				|| (drawerState.drawerLayout.getDrawerGravity(drawerView) != 0)) {
			return;
		}
		ContactParcels.LayoutParams lp = (ContactParcels.LayoutParams)drawerView.getLayoutParams();
		int top = drawerView.getTop();
		drawerState.dragHelper.capturedView = drawerView;
		drawerState.dragHelper.activePointerId = -1;
		drawerState.dragHelper.forceSettleCapturedViewAt(peekLeft, top, 0, 0);
		lp.isPeeking = true;
		drawerState.drawerLayout.invalidate();
		drawerState.cancel();

		// Send a single cancel event to all children so none keeps tracking the touch
		ContactParcels layout = this.drawerState.drawerLayout;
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
