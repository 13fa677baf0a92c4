/*
 * A Parcelable.Creator that rebuilds Parcelled.ParcelledItem objects from a Parcel and sizes
 * arrays of them; the two private static helpers repeat the same work.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreator implements Parcelable.Creator
{
 @Override
 public final Object createFromParcel(Parcel source)
 {
  return new Parcelled.ParcelledItem(source);
 }

 @Override
 public final Object[] newArray(int size)
 {
  return new Parcelled.ParcelledItem[size];
 }

 private static Parcelled.ParcelledItem createItem(Parcel source)
 {
  return new Parcelled.ParcelledItem(source);
 }

 private static Parcelled.ParcelledItem[] newItemArray(int size)
 {
  return new Parcelled.ParcelledItem[size];
 }
}
