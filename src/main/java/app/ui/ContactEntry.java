/*
 * Holds one contact: its provider id, display name, a list of numbers and a photo that is loaded
 * lazily. Mobile numbers added through addNumber go to the front of the list. setDisplayName
 * pushes the new name to observers through ObservableNotifier. loadPhoto reads the photo from the
 * Android contacts provider at most once, only when photoId is nonzero, and then caches the
 * bitmap.
 */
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

public final class ContactEntry extends ObservableNotifier
{
  public final int contactId;
  public String displayName;
  /**
   * Holds ContactNumber objects in display order; ContactLoader also fills this list directly, and
   * it fills both SIP and phone entries.
   */
  public final ArrayList numbers;
  private List<PhoneEntry> phoneEntries;
  private Bitmap photo;
  int photoId;

  public ContactEntry(int contactId, String displayName)
  {
    this.contactId = contactId;
    this.displayName = displayName;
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

  private String getPrimaryNumber()
  {
    // Returns the number of the first element that PrimaryNumberMatcher accepts, or null when no
    // element matches.
    ContactNumber contactNumber = (ContactNumber)CallEventSink.findFirst(this.numbers, new PrimaryNumberMatcher());
    if (contactNumber != null)
      return contactNumber.number;
    return null;
  }

  private void addNumber(DetailItemType type, String number, String label)
  {
    ContactNumber contactNumber = new ContactNumber(type, number, label);
    // Insertion at index 0 means the last mobile number added comes first: adding mobile A and
    // then mobile B gives the order B, A, followed by the rest.
    if (type == DetailItemType.MOBILE)
    {
      this.numbers.add(0, contactNumber);
      return;
    }
    this.numbers.add(contactNumber);
  }

  private static void addPhoneEntry(int type, String number, String label)
  {
    ((List)null).add(new PhoneEntry(type, number, label));
  }

  private void setDisplayName(String displayName)
  {
    this.displayName = displayName;
    super.notifyChange(displayName);
  }

  public final String getDisplayName()
  {
    // Null and empty names both display as "(null)".
    if ((this.displayName == null) || ("".equals(this.displayName)))
      return "(null)";
    return this.displayName;
  }

  private void setPhotoId(int photoId)
  {
    this.photoId = photoId;
  }

  public final Bitmap loadPhoto(Context context)
  {
    // A zero photoId, or a photo that is already cached, skips the provider query. So a contact
    // without a photo returns null on every call without querying.
    if ((this.photoId != 0) && (this.photo == null))
    {
      try
      {
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, this.contactId);
        InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
        if (stream != null)
        {
          this.photo = BitmapFactory.decodeStream(stream);
          stream.close();
        }
      }
      catch (Exception e)
      {
        // On failure the error is printed, and the photo field, still null, is returned.
        e.printStackTrace();
      }
    }
    return this.photo;
  }
}
