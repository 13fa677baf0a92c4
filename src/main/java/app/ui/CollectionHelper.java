package app.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A pager: it shows one page of its BasePagerAdapter at a time, filling the pager. A horizontal
 * swipe of at least a quarter of its width moves to the next or the previous page.
 */
public class CollectionHelper extends ViewGroup {

	/**
	 * Hears page changes. A scroll state is 0 while idle and 1 while the user drags.
	 */
	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	/**
	 * The saved page position and the adapter's saved state.
	 */
	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = CreatorFactory.createCreator(new ParcelHolderCreator());

		int position;
		Parcelable adapterState;
		ClassLoader loader;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in, loader);
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
			out.writeParcelable(adapterState, flags);
		}
	}

	private static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;

	public int currentItem;
	private BasePagerAdapter adapter;
	private OnPageChangeListener listener;
	/** The page on show; null when there is none. */
	private IndexedEntry page;
	private final int touchSlop;
	private float downX;
	private boolean dragging;

	public CollectionHelper(Context context) {
		this(context, null);
	}

	public CollectionHelper(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * The page of the old adapter is destroyed; the new adapter shows the current item, kept
	 * within its pages.
	 */
	public void setAdapter(BasePagerAdapter adapter) {
		showPage(-1);
		this.adapter = adapter;
		if (adapter != null) {
			currentItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
			showPage(currentItem);
		}
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the page at item, kept within the adapter's pages, and reports it selected. Without an
	 * adapter the item is only kept for the next setAdapter.
	 */
	public void setCurrentItem(int item) {
		if (adapter == null) {
			currentItem = item;
			return;
		}
		int count = adapter.getCount();
		if (count == 0) {
			return;
		}
		item = Math.max(0, Math.min(item, count - 1));
		if (page == null || page.index != item) {
			showPage(item);
		}
		currentItem = item;
		if (listener != null) {
			listener.onPageSelected(item);
			listener.onPageScrolled(item, 0f);
		}
	}

	/**
	 * Replaces the page on show with the one at position; a position outside the pages shows none.
	 */
	private void showPage(int position) {
		if (adapter == null) {
			return;
		}
		adapter.startUpdate();
		if (page != null) {
			adapter.destroyItem(this, page.index);
			page = null;
		}
		if (position >= 0 && position < adapter.getCount()) {
			adapter.instantiateItem(this, position);
			page = new IndexedEntry(position);
		}
		adapter.finishUpdate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidth, childHeight);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
		}
	}

	/**
	 * Takes the touch from the page once it moves sideways past the touch slop.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				startDragPast(ev.getX() - downX);
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				startDragPast(dx);
				if (dragging && listener != null && getWidth() > 0) {
					// For example, half a width towards the next page from page 0 gives 0.5.
					float position = Math.max(0, Math.min(currentItem - dx / getWidth(), adapter.getCount() - 1));
					listener.onPageScrolled((int) position, position - (int) position);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					int target = currentItem + (dx < 0 ? 1 : -1);
					if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) >= getWidth() / 4
							&& target >= 0 && target < adapter.getCount()) {
						setCurrentItem(target);
					} else if (listener != null) {
						listener.onPageScrolled(currentItem, 0f);
					}
					if (listener != null) {
						listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
					}
				}
				break;
		}
		return true;
	}

	private void startDragPast(float dx) {
		if (!dragging && Math.abs(dx) > touchSlop) {
			dragging = true;
			getParent().requestDisallowInterceptTouchEvent(true);
			if (listener != null) {
				listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
			}
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.position = currentItem;
		if (adapter != null) {
			state.adapterState = adapter.saveState();
		}
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		if (adapter != null) {
			adapter.restoreState(saved.adapterState, saved.loader);
		}
		setCurrentItem(saved.position);
	}
}
