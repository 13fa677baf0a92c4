package app.ui;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A contact with its phone numbers. Change listeners are notified through the notifier base class.
 */
public final class ContactEntry extends ObservableNotifier
{
  public final int contactId;
  public String displayName;
  /**
   * Kept with MOBILE numbers at the front. Each new MOBILE number is inserted at index 0, so the
   * latest one comes first.
   */
  public final ArrayList numbers;
  private List<PhoneEntry> phoneEntries;
  private Bitmap photo;
  int photoId;

  public ContactEntry(int paramInt, String paramString)
  {
    this.contactId = paramInt;
    this.displayName = paramString;
    this.numbers = new ArrayList();
  }

  private int getContactId()
  {
    return this.contactId;
  }

  private ArrayList getNumbers()
  {
    return this.numbers;
  }

  private static List<PhoneEntry> getEmptyList()
  {
    return null;
  }

  /**
   * Returns null when no number matches.
   */
  private String getPrimaryNumber()
  {
    ContactNumber localContactNumber = (ContactNumber)CallEventSink.findFirst(this.numbers, new PrimaryNumberMatcher());
    if (localContactNumber != null)
      return localContactNumber.number;
    return null;
  }

  /**
   * A MOBILE number goes to the head of the list and any other type to the tail.
   */
  private void addNumber(DetailItemType paramDetailItemType, String paramString1, String paramString2)
  {
    ContactNumber localContactNumber = new ContactNumber(paramDetailItemType, paramString1, paramString2);
    if (paramDetailItemType == DetailItemType.MOBILE)
    {
      this.numbers.add(0, localContactNumber);
      return;
    }
    this.numbers.add(localContactNumber);
  }

  private static void addPhoneEntry(int paramInt, String paramString1, String paramString2)
  {
    ((List)null).add(new PhoneEntry(paramInt, paramString1, paramString2));
  }

  private void setDisplayName(String paramString)
  {
    this.displayName = paramString;
    // Observers receive the new name, which may be null.
    super.notifyChange(paramString);
  }

  /**
   * A null or empty name shows as "(null)" so lists never show a blank row.
   */
  public final String getDisplayName()
  {
    String str = this.displayName;
    if ((str == null) || ("".equals(str)))
      return "(null)";
    return this.displayName;
  }

  private void setPhotoId(int paramInt)
  {
    this.photoId = paramInt;
  }

  /**
   * Loads the photo once and caches it. Nothing is loaded while photoId is 0. A failed or missing
   * stream leaves photo null, so the next call tries again.
   */
  public final Bitmap loadPhoto(Context paramContext)
  {
    if ((this.photoId != 0) && (this.photo == null))
    {
      try
      {
        Uri localUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, this.contactId);
        InputStream localInputStream = ContactsContract.Contacts.openContactPhotoInputStream(paramContext.getContentResolver(), localUri);
        if (localInputStream != null)
        {
          this.photo = BitmapFactory.decodeStream(localInputStream);
          localInputStream.close();
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return this.photo;
  }
}
