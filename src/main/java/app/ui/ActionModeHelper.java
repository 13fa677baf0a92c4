package app.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.ActionMode;
import android.view.View;

/**
 * Keeps the action mode on show, if any.
 */
public class ActionModeHelper {
    ActionMode actionMode;

    /**
     * The helper's action mode; null when there is none or no helper.
     */
    static Object checkActionMode(ActionModeHelper helper) {
        return helper == null ? null : helper.actionMode;
    }

    /**
     * View state rebuilt by ParcelableCreator2; the byte only tells this constructor apart.
     */
    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new ParcelableCreator2();

        SavedState(Parcel in, byte unused) {
            super(in);
        }
    }
}
