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
  public final Object createFromParcel(Parcel source)
  {
    return new ActionModeHelper.SavedState(source, (byte)0);
  }

  /**
   * Returns a typed array of size null slots for the parcel machinery to fill.
   */
  @Override
  public final Object[] newArray(int size)
  {
    return new ActionModeHelper.SavedState[size];
  }

  private static ActionModeHelper.SavedState fromParcel(Parcel source)
  {
    return new ActionModeHelper.SavedState(source, (byte)0);
  }

  private static ActionModeHelper.SavedState[] newArrayOf(int size)
  {
    return new ActionModeHelper.SavedState[size];
  }
}
