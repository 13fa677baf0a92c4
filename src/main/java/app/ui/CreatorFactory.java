/*
 * Wraps a ParcelableCreator in ClassLoaderCreatorAdapter and returns it as a platform
 * Parcelable.Creator.
 */
package app.ui;

import android.os.Parcelable;

class CreatorFactory {
    CreatorFactory() {
    }

    static <T> Parcelable.Creator<T> createCreator(ParcelableCreator<T> creator) {
        return new ClassLoaderCreatorAdapter<>(creator);
    }
}
