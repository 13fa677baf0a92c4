/*
 * Parcelable creator that builds SessionData.Entry objects from a Parcel and allocates Entry
 * arrays; the two private static methods repeat the same construction.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator2 implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		return new SessionData.Entry(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SessionData.Entry[size];
	}

	private static SessionData.Entry parseParcel(Parcel source) {
		return new SessionData.Entry(source);
	}

	private static SessionData.Entry[] createArray(int size) {
		return new SessionData.Entry[size];
	}

}
