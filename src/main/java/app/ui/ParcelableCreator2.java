package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ActionModeHelper.SavedState from a parcel. createFromParcel and fromParcel build it the
 * same way.
 */
final class ParcelableCreator2
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new ActionModeHelper.SavedState(paramParcel, (byte)0);
  }

  /**
   * Returns a typed array of paramInt null slots for the parcel machinery to fill.
   */
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ActionModeHelper.SavedState[paramInt];
  }

  private static ActionModeHelper.SavedState fromParcel(Parcel paramParcel)
  {
    return new ActionModeHelper.SavedState(paramParcel, (byte)0);
  }

  private static ActionModeHelper.SavedState[] newArrayOf(int paramInt)
  {
    return new ActionModeHelper.SavedState[paramInt];
  }
}
