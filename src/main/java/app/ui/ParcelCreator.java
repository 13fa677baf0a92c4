package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates Parcelled.ParcelledItem instances when unparcelling. newArray returns a typed array of
 * the requested length with null entries.
 */
final class ParcelCreator implements Parcelable.Creator
{
 @Override
 public final Object createFromParcel(Parcel paramParcel)
 {
  return new Parcelled.ParcelledItem(paramParcel, (byte)0);
 }

 @Override
 public final Object[] newArray(int paramInt)
 {
  return new Parcelled.ParcelledItem[paramInt];
 }

 private static Parcelled.ParcelledItem createItem(Parcel paramParcel)
 {
  return new Parcelled.ParcelledItem(paramParcel, (byte)0);
 }

 private static Parcelled.ParcelledItem[] newItemArray(int paramInt)
 {
  return new Parcelled.ParcelledItem[paramInt];
 }
}
