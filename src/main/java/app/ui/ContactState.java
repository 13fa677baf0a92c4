/*
 * Nests ContactParcel, a saved view state with no fields of its own.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Holds the saved state that ContactParcelCreator rebuilds.
 */
final class ContactState {
	static class ContactParcel extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new ContactParcelCreator();

		ContactParcel(Parcel in) {
			super(in);
		}
	}

	/**
	 * Never instantiated; only the nested class is used.
	 */
	private ContactState() {
	}
}
