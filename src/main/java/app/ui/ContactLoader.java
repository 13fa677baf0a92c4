/*
 * Loads phone numbers and SIP addresses from the Android contacts provider into a shared
 * AccountList of ContactEntry objects, and answers lookups against that list. start stores the
 * context, creates the list and resolver if missing, and runs ContactLoadTask on a new thread
 * unless an observer or looper already exists. stop clears both. loadContacts, which isReady also
 * calls, walks the Phone rows in uppercase-name order. It runs a SIP query whenever the contact id
 * changes and builds the entries in a local list. Only a successful pass replaces the shared list,
 * under its lock. The listener hears about every pass.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ContactLoader extends BaseLoader
  implements ResultStore
{
  private static String tag = "Contact";
  static final String className = ContactLoader.class.getCanonicalName();
  /**
   * The shared result; lookups read its items and loadContacts replaces its contents while holding
   * the list's own lock.
   */
  private AccountList<ContactEntry> contacts;
  /**
   * loading is true only while loadContacts runs. loaded becomes true after a successful pass and
   * false after a failed one.
   */
  private boolean loading;
  private boolean loaded;
  private Refreshable<String> pendingNames;
  /**
   * Notified at the end of every loadContacts call, whether the load succeeded or not.
   */
  private Callback listener;
  protected Looper looper;
  protected ContactsObserver observer;
  protected ContentResolver resolver;
  private AppContext context;
  private Refreshable<Object> queue;

  @Override
  public final void setListener(Callback callback)
  {
    this.listener = callback;
  }

  @Override
  public final boolean start(AppContext context)
  {
    Log.d(className, "starting...");
    this.context = context;
    if (this.contacts == null)
      this.contacts = new AccountList(true);
    if (this.resolver == null)
      this.resolver = this.context.getContentResolver();
    // A new loader thread starts only when neither an observer nor a looper exists. stop clears
    // both, so start can launch the thread again.
    if ((this.observer == null) && (this.looper == null))
      new Thread(new ContactLoadTask(this)).start();
    return true;
  }

  /**
   * Unregisters the observer and quits the looper. Clearing both lets a later start launch a new
   * loader. Errors are logged, and the method always returns true.
   */
  @Override
  public final boolean stop()
  {
    try
    {
      if (this.observer != null)
      {
        this.context.getContentResolver().unregisterContentObserver(this.observer);
        this.observer = null;
      }
      if (this.looper != null)
      {
        this.looper.quit();
        this.looper = null;
      }
    }
    catch (Exception e)
    {
      Log.e(className, e.toString());
    }
    return true;
  }

  @Override
  public final boolean isReady()
  {
    // Runs a full, blocking provider load on the calling thread and returns whether it succeeded.
    return loadContacts();
  }

  public final boolean loadContacts()
  {
    // Set first so that isEmpty reports true for the whole pass.
    this.loading = true;
    boolean success = false;
    int lastContactId = -1;
    Cursor cursor = null;
    // Entries are built here rather than in contacts, so readers never see a half-built list.
    List entries = new ArrayList();
    ContactEntry contactEntry = null;
    try
    {
      Resources resources = this.context.getResources();
      // In Phone rows, data1 is the number, data2 the type code and data3 the custom label.
      String[] projection = { "_id", "data1", "data2", "data3", "display_name", "photo_id", "contact_id" };
      cursor = this.resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, "UPPER(display_name) ASC");
      // Column indices are looked up once, before the loop, rather than once for each row.
      int contactIdColumn = cursor.getColumnIndex("contact_id");
      int typeColumn = cursor.getColumnIndex("data2");
      int labelColumn = cursor.getColumnIndex("data3");
      int numberColumn = cursor.getColumnIndex("data1");
      int photoIdColumn = cursor.getColumnIndex("photo_id");
      int nameColumn = cursor.getColumnIndex("display_name");
      while (cursor.moveToNext())
      {
        int contactId = cursor.getInt(contactIdColumn);
        int phoneType = cursor.getInt(typeColumn);
        String label = cursor.getString(labelColumn);
        String number = cursor.getString(numberColumn);
        int photoId = cursor.getInt(photoIdColumn);
        String name = cursor.getString(nameColumn);
        // lastContactId holds the contact id of the previous row, so the SIP lookup runs once each
        // time the contact id changes.
        if (lastContactId != contactId)
        {
          // a contact with a SIP address gets an entry even without a phone number
          String[] sipArgs = { String.valueOf(contactId), "vnd.android.cursor.item/sip_address" };
          // Per-contact query for rows of the SIP address mime type. Every column is returned, so
          // each column index is looked up by name.
          Cursor sipCursor = this.resolver.query(ContactsContract.Data.CONTENT_URI, null, "contact_id = ? AND mimetype = ?", sipArgs, null);
          while (sipCursor.moveToNext())
          {
            String sipAddress = sipCursor.getString(sipCursor.getColumnIndex("data1"));
            int sipType = sipCursor.getInt(sipCursor.getColumnIndex("data2"));
            String sipLabel = sipCursor.getString(sipCursor.getColumnIndex("data3"));
            // Rows with a null address are skipped and create no entry.
            if (sipAddress != null)
            {
              // An empty custom label is replaced with the localized name of the SIP type code.
              if ((sipLabel == null) || ("".equals(sipLabel)))
                sipLabel = resources.getString(ContactsContract.CommonDataKinds.SipAddress.getTypeLabelResource(sipType));
              // A new ContactEntry starts whenever there is none yet or the current entry belongs
              // to another contact id.
              if ((contactEntry == null) || (contactEntry.contactId != contactId))
              {
              contactEntry = new ContactEntry(contactId, name);
              if (photoId != 0)
                contactEntry.photoId = photoId;
              entries.add(contactEntry);
              }
              // SIP entries are appended on the contact's first row, so for rows home and mobile
              // the order ends up mobile, SIP, home.
              contactEntry.numbers.add(new ContactNumber(ContactNumber.sipTypeFromCode(sipType), sipAddress, sipLabel));
            }
          }
          if (sipCursor != null)
            sipCursor.close();
          lastContactId = contactId;
        }
        // A row with a null number adds nothing beyond its SIP lookup.
        if (number != null)
        {
          // Only dashes are removed: "555-0100" becomes "5550100", and spaces or parentheses stay.
          String digits = number.replace("-", "");
          if ((label == null) || ("".equals(label)))
            label = resources.getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(phoneType));
          if ((contactEntry == null) || (contactEntry.contactId != contactId))
          {
            contactEntry = new ContactEntry(contactId, name);
            if (photoId != 0)
              contactEntry.photoId = photoId;
            entries.add(contactEntry);
          }
          DetailItemType itemType;
          // Maps the provider's phone type codes. Both TYPE_COMPANY_MAIN and TYPE_MAIN give MAIN.
          // Any code not listed, TYPE_CUSTOM included, gives CUSTOM.
          switch (phoneType)
          {
          case Phone.TYPE_HOME:
            itemType = DetailItemType.HOME;
            break;
          case Phone.TYPE_MOBILE:
            itemType = DetailItemType.MOBILE;
            break;
          case Phone.TYPE_WORK:
            itemType = DetailItemType.WORK;
            break;
          case Phone.TYPE_FAX_WORK:
            itemType = DetailItemType.FAX_WORK;
            break;
          case Phone.TYPE_FAX_HOME:
            itemType = DetailItemType.FAX_HOME;
            break;
          case Phone.TYPE_PAGER:
            itemType = DetailItemType.PAGER;
            break;
          case Phone.TYPE_OTHER:
            itemType = DetailItemType.OTHER;
            break;
          case Phone.TYPE_CALLBACK:
            itemType = DetailItemType.CALLBACK;
            break;
          case Phone.TYPE_CAR:
            itemType = DetailItemType.CAR;
            break;
          case Phone.TYPE_COMPANY_MAIN:
            itemType = DetailItemType.MAIN;
            break;
          case Phone.TYPE_ISDN:
            itemType = DetailItemType.ISDN;
            break;
          case Phone.TYPE_MAIN:
            itemType = DetailItemType.MAIN;
            break;
          case Phone.TYPE_OTHER_FAX:
            itemType = DetailItemType.OTHER_FAX;
            break;
          case Phone.TYPE_RADIO:
            itemType = DetailItemType.RADIO;
            break;
          case Phone.TYPE_TELEX:
            itemType = DetailItemType.TELEX;
            break;
          case Phone.TYPE_TTY_TDD:
            itemType = DetailItemType.TTY_TDD;
            break;
          case Phone.TYPE_WORK_MOBILE:
            itemType = DetailItemType.WORK_MOBILE;
            break;
          case Phone.TYPE_WORK_PAGER:
            itemType = DetailItemType.WORK_PAGER;
            break;
          case Phone.TYPE_ASSISTANT:
            itemType = DetailItemType.ASSISTANT;
            break;
          case Phone.TYPE_MMS:
            itemType = DetailItemType.MMS;
            break;
          default:
            itemType = DetailItemType.CUSTOM;
            break;
          }
          ContactNumber contactNumber = new ContactNumber(itemType, digits, label);
          // Mobile numbers are inserted at the front; continue skips the append below.
          if (itemType == DetailItemType.MOBILE)
          {
            contactEntry.numbers.add(0, contactNumber);
            continue;
          }
          contactEntry.numbers.add(contactNumber);
        }
      }
      this.loading = false;
      this.loaded = true;
      success = true;
    }
    catch (Exception e)
    {
      // On failure, contacts keeps its previous contents, loaded becomes false and the method
      // returns false.
      e.printStackTrace();
      this.loading = false;
      this.loaded = false;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    if (success)
      synchronized (this.contacts)
      {
        this.contacts.clear();
        this.contacts.addAll(entries);
      }
    // Runs on the loading thread after every pass, including failed ones.
    if (this.listener != null)
      this.listener.onLoaded();
    return success;
  }

  @Override
  public final boolean isEmpty()
  {
    // Returns the loading flag, which is true only while loadContacts runs.
    return this.loading;
  }

  @Override
  public final boolean hasPending()
  {
    // Returns the loaded flag, which is true only after the latest pass succeeded.
    return this.loaded;
  }

  @Override
  public final AccountList<ContactEntry> getEntries()
  {
    if (this.contacts == null)
      this.contacts = new AccountList(true);
    return this.contacts;
  }

  @Override
  public final ContactEntry getEntry(int contactId, String displayName)
  {
    // Builds a new, detached entry; it neither searches nor changes the shared list.
    return new ContactEntry(contactId, displayName);
  }

  @Override
  public final ContactEntry getEntry(String number)
  {
    if (this.contacts == null)
      this.contacts = new AccountList(true);
    // Returns the first entry that SipAddressFilter accepts for the number, or null when none
    // does. find below does the same thing.
    return (ContactEntry)CallEventSink.findFirst(this.contacts.items, new SipAddressFilter(number));
  }

  @Override
  public final ContactEntry find(String number)
  {
    if (this.contacts == null)
      this.contacts = new AccountList(true);
    return (ContactEntry)CallEventSink.findFirst(this.contacts.items, new SipAddressFilter(number));
  }

  @Override
  public final ContactEntry getEntry(int contactId)
  {
    if (this.contacts == null)
      this.contacts = new AccountList(true);
    // Returns the first entry that DrawableIds accepts for this contact id, or null when none
    // does.
    return (ContactEntry)CallEventSink.findFirst(this.contacts.items, new DrawableIds(contactId));
  }

  @Override
  public final ArrayList list(String query)
  {
    if (this.contacts == null)
      this.contacts = new AccountList(true);
    // Returns a new list of the entries that ContactNameFilter accepts for the query.
    return CallEventSink.filter(this.contacts.items, new ContactNameFilter(query));
  }

  /**
   * Tells a contact's detail screen that the contacts were loaded again: its list is redrawn and
   * its progress dialog closed.
   */
  public static final class Callback
  {
    final ContactDetailActivity activity;

    public Callback(ContactDetailActivity activity)
    {
      this.activity = activity;
    }

    final void onLoaded()
    {
      // Only the list refresh is posted to the UI thread; dismissDialog is called directly on the
      // thread that ran loadContacts.
      this.activity.runOnUiThread(new DataSetChangeRunnable(this));
      ContactDetailActivity.dismissDialog(this.activity);
    }
  }
}
