/*
 * Rebuilds CollectionHelper.SavedState objects from a Parcel, passing the class loader along, and
 * allocates typed arrays of them for unparceling.
 */
package app.ui;

import android.os.Parcel;

final class ParcelHolderCreator implements ParcelableCreator {
    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        return new CollectionHelper.SavedState(source, loader);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CollectionHelper.SavedState[size];
    }
}
