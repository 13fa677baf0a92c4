/*
 * Supplies ListView-specific scrolling to its AutoScroller base: it moves the list by pixel
 * offsets and reports whether more content lies in a given vertical direction, refusing all
 * horizontal scrolling.
 */
package app.ui;

import android.view.View;
import android.widget.ListView;

public final class ListViewScroller extends AutoScroller {

	private final ListView listView;

	public ListViewScroller(ListView listView) {
		super(listView);
		this.listView = listView;
	}

	@Override
	public final void scrollBy(int delta) {
		ListView list = this.listView;
		int first;
		if ((first = list.getFirstVisiblePosition()) == ListView.INVALID_POSITION) {
			return;
		}
		View firstChild;
		if ((firstChild = list.getChildAt(0)) == null) {
			return;
		}
		// Re-anchors the first visible row delta pixels higher: a top of -10 with delta 30 becomes
		// -40, so a positive delta moves toward the end.
		list.setSelectionFromTop(first, firstChild.getTop() - delta);
	}

	@Override
	public final boolean canScrollHorizontally() {
		return false;
	}

	@Override
	public final boolean canScrollVertically(int delta) {
		ListView list = this.listView;
		int count = list.getCount();
		int childCount = list.getChildCount();
		int first = list.getFirstVisiblePosition();
		int last = first + childCount;
		if (delta > 0) {
			// No room toward the end when first plus the attached children reaches count and
			// either nothing is attached or the last child's bottom fits within the list height.
			if (last >= count && (childCount == 0 || list.getChildAt(childCount - 1).getBottom() <= list.getHeight()))
				return false;
		} else {
			// A zero delta lands here and reports no scrolling.
			if (delta >= 0)
				return false;
			if (first <= 0 && (childCount == 0 || list.getChildAt(0).getTop() >= 0))
				return false;
		}
		return true;
	}
}
