package app.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view group whose detached views a LayoutViewCache holds until recycleView takes them back.
 */
public abstract class Parcelled extends ViewGroup {
    Parcelled(Context context) {
        super(context);
    }

    /**
     * Finishes the removal of a view that was detached from the group.
     */
    static void recycleView(Parcelled group, View view) {
        group.removeDetachedView(view, true);
    }

    /**
     * The group's saved view state, rebuilt by ParcelCreator.
     */
    static class ParcelledItem extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new ParcelCreator();

        ParcelledItem(Parcel in) {
            super(in);
        }
    }
}
