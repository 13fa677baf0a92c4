/*
 * Parcelable creator that reads StateHolder.StateParcelable instances from a Parcel and allocates
 * typed arrays of that class for unparceling.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class StateParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new StateHolder.StateParcelable(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StateHolder.StateParcelable[size];
    }
}
