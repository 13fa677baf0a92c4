/*
 * Nests the saved view state type whose Parcelable CREATOR is a StateParcelCreator; the private
 * constructor keeps StateHolder itself from being built.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Holds the saved state that StateParcelCreator rebuilds.
 */
final class StateHolder {
    static class StateParcelable extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new StateParcelCreator();

        StateParcelable(Parcel in) {
            super(in);
        }
    }

    private StateHolder() {
    }
}
