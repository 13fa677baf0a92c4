package app.ui;

import android.os.Parcelable;
import android.view.View;

/**
 * Supplies the pages of a CollectionHelper. instantiateItem adds the views of a page to the pager
 * and returns an object for the page; destroyItem removes them again. startUpdate and
 * finishUpdate bracket each change of the page on show.
 */
public abstract class BasePagerAdapter {

	public abstract int getCount();

	public abstract Object instantiateItem(CollectionHelper collection, int position);

	public abstract void destroyItem(CollectionHelper collection, int position);

	public abstract boolean isViewFromObject(View view, Object object);

	public void startUpdate() {
	}

	public void finishUpdate() {
	}

	/**
	 * State the pager saves with its own; null saves nothing.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}
}
