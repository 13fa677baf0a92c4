package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Holds the saved state entry that ParcelCreator2 rebuilds.
 */
final class SessionData {
	static class Entry extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new ParcelCreator2();

		Entry(Parcel in) {
			super(in);
		}
	}

	private SessionData() {
	}
}
