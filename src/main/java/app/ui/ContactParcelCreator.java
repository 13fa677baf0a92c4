package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds contact parcels for Android's Parcelable mechanism: createFromParcel hands the parcel
 * to the ContactParcel constructor, and newArray returns a typed array of the requested size with
 * every slot null.
 */
final class ContactParcelCreator implements Parcelable.Creator {
	/**
	 * Create an object from Parcel.
	 */
	public final Object createFromParcel(Parcel source) {
	    return createContact(source);
	}

	/**
	 * Create a new Parcel array.
	 */
	public final Object[] newArray(int size) {
	    return createContactArray(size);
	}

	private static ContactState.ContactParcel createContact(Parcel in) {
		return new ContactState.ContactParcel(in);
	}

	private static ContactState.ContactParcel[] createContactArray(int size) {
		return new ContactState.ContactParcel[size];
	}
}
