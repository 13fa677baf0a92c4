package app.ui;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads phone contacts from the platform contacts provider into a shared list, which is replaced
 * in one step under its own lock.
 */
public class ContactLoader extends BaseLoader
  implements ResultStore
{
  private static String tag = "Contact";
  static final String className = ContactLoader.class.getCanonicalName();
  private AccountList<ContactEntry> contacts;
  private boolean loading;
  private boolean loaded;
  private Refreshable<String> pendingNames;
  private Callback listener;
  protected Looper looper;
  protected ContactsObserver observer;
  protected ContentResolver resolver;
  private AppContext context;
  private Refreshable<Object> queue;

  @Override
  public final void setListener(Callback paramCallback)
  {
    this.listener = paramCallback;
  }

  /**
   * The first load runs on a new thread, started only when neither observer nor looper is set.
   * This stops a repeated start from launching a second loader.
   */
  @Override
  public final boolean start(AppContext paramAppContext)
  {
    Log.d(className, "starting...");
    this.context = paramAppContext;
    if (this.contacts == null)
    {
      if (this.contacts == null)
        this.contacts = new AccountList(true);
      this.contacts = this.contacts;
    }
    if (this.resolver == null)
      this.resolver = this.context.getContentResolver();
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
    catch (Exception localException)
    {
      Log.e(className, localException.toString());
    }
    return true;
  }

  @Override
  public final boolean isReady()
  {
    return loadContacts();
  }

  /**
   * Builds a new list and swaps it in only on success. On failure the old list stays, and readers
   * never see a partly built list. The listener is told in both cases.
   */
  public final boolean loadContacts()
  {
    this.loading = true;
    boolean bool1 = false;
    int i2 = -1;
    Cursor localCursor = null;
    List localList = new ArrayList();
    ContactEntry localContactEntry = null;
    try
    {
      Resources localResources = this.context.getResources();
      String[] arrayOfString = { "_id", "data1", "data2", "data3", "display_name", "photo_id", "contact_id" };
      // data1, data2 and data3 are the number, type and label columns of a phone row. Rows come
      // sorted by display name without regard to case.
      localCursor = this.resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOfString, null, null, "UPPER(display_name) ASC");
      int i = localCursor.getColumnIndex("contact_id");
      int j = localCursor.getColumnIndex("data2");
      int k = localCursor.getColumnIndex("data3");
      int m = localCursor.getColumnIndex("data1");
      int n = localCursor.getColumnIndex("photo_id");
      int i1 = localCursor.getColumnIndex("display_name");
      while (localCursor.moveToNext())
      {
        int i3 = localCursor.getInt(i);
        int i4 = localCursor.getInt(j);
        String str1 = localCursor.getString(k);
        String str2 = localCursor.getString(m);
        int i5 = localCursor.getInt(n);
        String str3 = localCursor.getString(i1);
        // i2 holds the contact id of the previous row, so the SIP lookup runs once each time the
        // contact id changes.
        if (i2 != i3)
        {
          // a contact with a SIP address gets an entry even without a phone number
          String[] arrayOfString1 = { String.valueOf(i3), "vnd.android.cursor.item/sip_address" };
          Cursor localCursor2 = this.resolver.query(ContactsContract.Data.CONTENT_URI, null, "contact_id = ? AND mimetype = ?", arrayOfString1, null);
          while (localCursor2.moveToNext())
          {
            String str7 = localCursor2.getString(localCursor2.getColumnIndex("data1"));
            int i8 = localCursor2.getInt(localCursor2.getColumnIndex("data2"));
            String str9 = localCursor2.getString(localCursor2.getColumnIndex("data3"));
            if (str7 != null)
            {
              if ((str9 == null) || ("".equals(str9)))
                str9 = localResources.getString(ContactsContract.CommonDataKinds.SipAddress.getTypeLabelResource(i8));
              if ((localContactEntry == null) || (localContactEntry.contactId != i3))
              {
              localContactEntry = new ContactEntry(i3, str3);
              if (i5 != 0)
                localContactEntry.photoId = i5;
              localList.add(localContactEntry);
              }
              localContactEntry.numbers.add(new ContactNumber(ContactNumber.sipTypeFromCode(i8), str7, str9));
            }
          }
          if (localCursor2 != null)
            localCursor2.close();
          i2 = i3;
        }
        if (str2 != null)
        {
          // Dashes are removed, so "555-1234" becomes "5551234".
          String str4 = str2.replace("-", "");
          // An empty label falls back to the localised name of the number type.
          if ((str1 == null) || ("".equals(str1)))
            str1 = localResources.getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(i4));
          // A new entry starts whenever the row belongs to a different contact than the current
          // entry.
          if ((localContactEntry == null) || (localContactEntry.contactId != i3))
          {
            localContactEntry = new ContactEntry(i3, str3);
            if (i5 != 0)
              localContactEntry.photoId = i5;
            localList.add(localContactEntry);
          }
          DetailItemType localDetailItemType;
          // Maps the provider's phone type codes. Both 10 and 12 give MAIN. Any code not listed,
          // including custom 0, gives CUSTOM.
          switch (i4)
          {
          case 1:
            localDetailItemType = DetailItemType.HOME;
            break;
          case 2:
            localDetailItemType = DetailItemType.MOBILE;
            break;
          case 3:
            localDetailItemType = DetailItemType.WORK;
            break;
          case 4:
            localDetailItemType = DetailItemType.FAX_WORK;
            break;
          case 5:
            localDetailItemType = DetailItemType.FAX_HOME;
            break;
          case 6:
            localDetailItemType = DetailItemType.PAGER;
            break;
          case 7:
            localDetailItemType = DetailItemType.OTHER;
            break;
          case 8:
            localDetailItemType = DetailItemType.CALLBACK;
            break;
          case 9:
            localDetailItemType = DetailItemType.CAR;
            break;
          case 10:
            localDetailItemType = DetailItemType.MAIN;
            break;
          case 11:
            localDetailItemType = DetailItemType.ISDN;
            break;
          case 12:
            localDetailItemType = DetailItemType.MAIN;
            break;
          case 13:
            localDetailItemType = DetailItemType.OTHER_FAX;
            break;
          case 14:
            localDetailItemType = DetailItemType.RADIO;
            break;
          case 15:
            localDetailItemType = DetailItemType.TELEX;
            break;
          case 16:
            localDetailItemType = DetailItemType.TTY_TDD;
            break;
          case 17:
            localDetailItemType = DetailItemType.WORK_MOBILE;
            break;
          case 18:
            localDetailItemType = DetailItemType.WORK_PAGER;
            break;
          case 19:
            localDetailItemType = DetailItemType.ASSISTANT;
            break;
          case 20:
            localDetailItemType = DetailItemType.MMS;
            break;
          default:
            localDetailItemType = DetailItemType.CUSTOM;
            break;
          }
          ContactNumber localContactNumber = new ContactNumber(localDetailItemType, str4, str1);
          // MOBILE numbers go to the front of the list, as in ContactEntry.addNumber.
          if (localDetailItemType == DetailItemType.MOBILE)
          {
            localContactEntry.numbers.add(0, localContactNumber);
            continue;
          }
          localContactEntry.numbers.add(localContactNumber);
        }
      }
      this.loading = false;
      this.loaded = true;
      bool1 = true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.loading = false;
      this.loaded = false;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    // The swap holds the lock on contacts so readers that lock the same list see it whole.
    if (bool1)
      synchronized (this.contacts)
      {
        this.contacts.clear();
        this.contacts.addAll(localList);
      }
    if (this.listener != null)
      this.listener.onLoaded();
    return bool1;
  }

  /**
   * True only while loadContacts is running.
   */
  @Override
  public final boolean isEmpty()
  {
    return this.loading;
  }

  /**
   * True after the last load succeeded and false after it failed.
   */
  @Override
  public final boolean hasPending()
  {
    return this.loaded;
  }

  /**
   * The getters create an empty list on demand, so they never return null before the first load.
   */
  @Override
  public final AccountList<ContactEntry> getEntries()
  {
    if (this.contacts == null)
      this.contacts = new AccountList(true);
    return this.contacts;
  }

  /**
   * Returns a new entry that is not added to the loaded list.
   */
  @Override
  public final ContactEntry getEntry(int paramInt, String paramString)
  {
    return new ContactEntry(paramInt, paramString);
  }

  @Override
  public final ContactEntry getEntry(String paramString)
  {
    if (this.contacts == null)
      this.contacts = new AccountList(true);
    // Returns the first match, or null when none matches.
    return (ContactEntry)CallEventSink.findFirst(this.contacts.items, new SipAddressFilter(paramString));
  }

  @Override
  public final ContactEntry find(String paramString)
  {
    if (this.contacts == null)
      this.contacts = new AccountList(true);
    return (ContactEntry)CallEventSink.findFirst(this.contacts.items, new SipAddressFilter(paramString));
  }

  @Override
  public final ContactEntry getEntry(int paramInt)
  {
    if (this.contacts == null)
      this.contacts = new AccountList(true);
    return (ContactEntry)CallEventSink.findFirst(this.contacts.items, new DrawableIds(paramInt));
  }

  /**
   * Returns every entry that passes the name filter, in list order.
   */
  @Override
  public final ArrayList list(String paramString)
  {
    if (this.contacts == null)
      this.contacts = new AccountList(true);
    AccountList<ContactEntry> localAccountList = this.contacts;
    ContactNameFilter localContactNameFilter = new ContactNameFilter(paramString);
    return CallEventSink.filter(localAccountList.items, localContactNameFilter);
  }

  /**
   * Tells a contact's detail screen that the contacts were loaded again: its list is redrawn and
   * its progress dialog closed.
   */
  public static final class Callback
  {
    final ContactDetailActivity actions;

    public Callback(ContactDetailActivity actions)
    {
      this.actions = actions;
    }

    final void onLoaded()
    {
      this.actions.runOnUiThread(new DataSetChangeRunnable(this));
      ContactDetailActivity.dismissDialog(this.actions);
    }
  }
}
