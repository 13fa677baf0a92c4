package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator that rebuilds SessionData.Entry objects from a parcel and allocates typed
 * arrays of them.
 */
final class ParcelCreator2 implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel paramParcel) {
		return new SessionData.Entry(paramParcel);
	} 
	@Override
	public final Object[] newArray(int paramInt) {
		return new SessionData.Entry[paramInt];
	}
	    private static SessionData.Entry parseParcel(Parcel paramParcel) {
	        return new SessionData.Entry(paramParcel);
	    }

	    private static SessionData.Entry[] createArray(int paramInt) {
	        return new SessionData.Entry[paramInt];
	    }

}
