/*
 * Builds objects from a Parcel with an optional class loader, and builds typed arrays.
 */
package app.ui;

import android.os.Parcel;

public interface ParcelableCreator<T> {
    T createFromParcel(Parcel in, ClassLoader loader);
    T[] newArray(int size);
}
