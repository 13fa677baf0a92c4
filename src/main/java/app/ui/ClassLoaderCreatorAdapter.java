/*
 * Adapts a ParcelableCreator to the platform's Parcelable.ClassLoaderCreator by delegating every
 * call; the one-argument createFromParcel passes a null class loader through.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

class ClassLoaderCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T> {
    private final ParcelableCreator<T> creator;

    public ClassLoaderCreatorAdapter(ParcelableCreator<T> creator) {
        this.creator = creator;
    }

    public T createFromParcel(Parcel in) {
        return this.creator.createFromParcel(in, null);
    }

    public T createFromParcel(Parcel in, ClassLoader classLoader) {
        return this.creator.createFromParcel(in, classLoader);
    }

    public T[] newArray(int size) {
        return this.creator.newArray(size);
    }
}
