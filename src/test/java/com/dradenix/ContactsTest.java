/*
 * Checks how the engine's contact loader reads the phone's contacts, and how the contacts tab, the
 * contact details and the dial pad use them. A TestApp.PhoneBook content provider, registered
 * under the contacts authority, is filled before each test. start() then starts the engine and
 * returns once its first load is done. Changes made later with book.save reach the loader and the
 * screens after settle() idles the loader's looper and then the main one. The row helpers turn
 * list rows into text by joining their visible TextViews, so assertions compare whole rows as
 * strings.
 */
package com.dradenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenix.ui.PortActivityPending;
import com.dradenix.ui.PortTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.ui.ContactDetailActivity;
import app.ui.ContactEntry;
import app.ui.ContactNumber;
import app.ui.HomeActivity;
import app.ui.SearchController;
import app.ui.SipEngine;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Registered fresh before each test, so every test starts from the same four rows and alice's
     * photo.
     */
    private TestApp.PhoneBook book;

    /** The phone's contacts: Bob with a mobile number, alice with a home number, a custom one and a SIP address. */
    @Before
    public void fillThePhoneBook() {
        book = Robolectric.setupContentProvider(TestApp.PhoneBook.class, ContactsContract.AUTHORITY);
        book.add(7, "Bob", Phone.CONTENT_ITEM_TYPE, "555-0107", Phone.TYPE_MOBILE, null);
        book.add(3, "alice", Phone.CONTENT_ITEM_TYPE, "5550103", Phone.TYPE_HOME, null);
        book.add(3, "alice", Phone.CONTENT_ITEM_TYPE, "5550333", Phone.TYPE_CUSTOM, "Skype");
        book.add(3, "alice", SipAddress.CONTENT_ITEM_TYPE, "alice@127.0.0.1", SipAddress.TYPE_HOME, null);
        book.photos.put(3L, photo());
    }

    @Test
    public void contactsAreLoadedAtStartAndAgainWhenThePhoneBookChanges() {
        SipEngine engine = start();
        // Names come back sorted case-insensitively; in plain character order "Bob" would come
        // before "alice".
        assertEquals("[alice, Bob]", names(engine.contactLoader.getEntries().items));
        // Bob's stored "555-0107" is loaded with its dashes removed.
        assertEquals("5550107", ((ContactNumber) engine.contactLoader.getEntry(7).numbers.get(0)).number);

        // Adding Carol after the first load checks that the loader reloads when the phone book
        // changes.
        book.save(9, "Carol", "5550109");
        settle();
        assertEquals("[alice, Bob, Carol]", names(engine.contactLoader.getEntries().items));
    }

    @Test
    public void theContactsTabListsTheContactsAndTheSearchNarrowsThemByName() {
        start();
        PortTabActivity tabs = Robolectric.buildActivity(PortTabActivity.class).setup().get();
        // The contacts tab is found by its tag "contact". Its content intent launches the search
        // screen below.
        ShadowTabHost.ShadowTabSpec tab = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("contact"));
        assertEquals("Contacts", tab.getIndicatorLabel());
        SearchController screen = Robolectric.buildActivity(SearchController.class, tab.getContentAsIntent()).setup().get();
        ListView list = screen.findViewById(R.id.contacts_listView);
        assertEquals("[alice, Bob]", rows(list));

        ((EditText) screen.findViewById(R.id.contacts_search)).setText("B");
        // The filtered rows are read only after queued main-thread work has run.
        TestApp.idle();
        assertEquals("[Bob]", rows(list));

        // Row 0 of the filtered list is Bob, so the details open with his contact id 7.
        shadowOf(list).performItemClick(0);
        ContactDetailActivity detail = TestApp.next(ContactDetailActivity.class);
        assertEquals(7, detail.getIntent().getIntExtra("_id", -1));
    }

    @Test
    public void aContactsDetailsShowItsNamePhotoAndEveryNumber() {
        start();
        ContactDetailActivity detail = detail(3);
        assertEquals("alice", ((TextView) detail.findViewById(R.id.titlename)).getText().toString());
        // The photo stored for contact 3 is shown as a bitmap avatar.
        assertTrue(((ImageView) detail.findViewById(R.id.detail_avatar)).getDrawable() instanceof BitmapDrawable);
        // the SIP address is one of her numbers, and her custom-labelled number shows as a number
        assertEquals("[SIP_HOME alice@127.0.0.1, HOME 5550103, CUSTOM 5550333]", rows(detail));
    }

    @Test
    public void callingAContactsNumberOpensThePendingScreen() {
        SipEngine engine = start();
        TestApp.register("alice", "secret");
        ContactDetailActivity detail = detail(3);
        ListView numbers = detail.findViewById(R.id.contact_details_listview);
        // Row 1 is alice's home number, because her SIP address is listed first.
        shadowOf(numbers).performItemClick(1);
        detail.findViewById(R.id.detail_audio_call).performClick();

        // The first SDK session is keyed 1. Calling from the details dials the number in the
        // selected row.
        assertEquals("5550103", engine.sdk.sessions.get(1L).remote);
        PortActivityPending pending = TestApp.next(PortActivityPending.class);
        assertEquals("5550103", ((TextView) pending.findViewById(R.id.pending_remote)).getText().toString());
        // The call is named after the contact it was placed from.
        assertEquals("alice", engine.callManager.getFirstCall().callerName);
    }

    @Test
    public void callingBeforeSigningInOnlyToasts() {
        SipEngine engine = start();
        // Without register(), the call key only toasts: no SDK session is created and no screen
        // starts.
        detail(7).findViewById(R.id.detail_audio_call).performClick();
        assertEquals(TestApp.app().getString(R.string.please_login_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(engine.sdk.sessions.isEmpty());
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
    }

    /** A custom-labelled number is the contact's own number: tapping it selects it for the call, it opens no editor. */
    @Test
    public void aCustomLabelledNumberIsCalledNotEdited() {
        SipEngine engine = start();
        TestApp.register("alice", "secret");
        ContactDetailActivity detail = detail(3);
        // Row 2 is the CUSTOM 5550333 number. Clicking it starts no activity.
        shadowOf((ListView) detail.findViewById(R.id.contact_details_listview)).performItemClick(2);
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
        detail.findViewById(R.id.detail_audio_call).performClick();
        assertEquals("5550333", engine.sdk.sessions.get(1L).remote);
    }

    @Test
    public void anUnknownNumberIsSavedThroughTheContactsAppAndThenListed() {
        start();
        // Details opened with a name and number but no _id show the number under the OTHER label,
        // followed by two action rows.
        Intent unknown = new Intent(TestApp.app(), ContactDetailActivity.class)
                .putExtra("name", "Dave").putExtra("phone", "5550110");
        ContactDetailActivity detail = Robolectric.buildActivity(ContactDetailActivity.class, unknown).setup().get();
        assertEquals("[OTHER 5550110, Create New Contact, Add to Existing Contact]", rows(detail));
        ListView rows = detail.findViewById(R.id.contact_details_listview);

        // Row 2, Add to Existing Contact, hands the number to the contacts app as an
        // insert-or-edit of a person item.
        shadowOf(rows).performItemClick(2);
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, edit.getAction());
        assertEquals("vnd.android.cursor.item/person", edit.getType());
        assertEquals("5550110", edit.getStringExtra("phone"));

        // Row 1, Create New Contact, asks for a new contact with the name, the number and phone
        // type 7, the value of Phone.TYPE_OTHER that labels the row.
        shadowOf(rows).performItemClick(1);
        Intent insert = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(Contacts.CONTENT_URI, insert.getData());
        assertEquals("Dave", insert.getStringExtra("name"));
        assertEquals("5550110", insert.getStringExtra("phone"));
        assertEquals(7, insert.getIntExtra("phone_type", 0));

        // The list is built before Dave is saved, so his row can only come from the reload that
        // follows the change.
        ListView list = Robolectric.buildActivity(SearchController.class).setup().get().findViewById(R.id.contacts_listView);
        book.save(10, "Dave", "5550110");
        shadowOf(detail).receiveResult(insert, Activity.RESULT_OK, null);
        settle();
        assertEquals("[alice, Bob, Dave]", rows(list));
    }

    /** The dial pad names the callee from the contacts, or by the number itself when no contact has it. */
    @Test
    public void theDialPadNamesTheCalleeFromTheContacts() {
        start();
        TestApp.register("alice", "secret");
        // Bob is stored with dashes, yet the typed digits still match him. A number no contact has
        // names the call by the number itself.
        assertEquals("Bob", dial("5550107"));
        assertEquals("5550199", dial("5550199"));
    }

    // ---- helpers ----

    private static SipEngine start() {
        // After this returns, the loader's entries already hold the phone book's contacts, as the
        // first test asserts right after start().
        SipEngine engine = TestApp.start();
        TestApp.contactsLoaded();
        return engine;
    }

    /** Lets the loader's thread finish what it was told, then runs what it handed to the UI thread. */
    private static void settle() {
        // Idles every looper except the main one first, so whatever the loader posts back is
        // queued before TestApp.idle() runs it.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        TestApp.idle();
    }

    private static ContactDetailActivity detail(int id) {
        // Only the _id extra is set, so the screen shows the stored contact with that id.
        Intent intent = new Intent(TestApp.app(), ContactDetailActivity.class).putExtra("_id", id);
        return Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();
    }

    private static String dial(String number) {
        HomeActivity pad = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((EditText) pad.findViewById(R.id.home_edit_remoteuri)).setText(number);
        // Returns the name given to the call on the pending screen that the dial opens.
        pad.findViewById(R.id.home_audio_call).performClick();
        return TestApp.next(PortActivityPending.class).call.callerName;
    }

    private static String names(List<ContactEntry> contacts) {
        List<String> names = new ArrayList<String>();
        for (ContactEntry c : contacts) {
            names.add(c.getDisplayName());
        }
        return names.toString();
    }

    /** What each row of a list shows, its text views joined. */
    private static String rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row view from the adapter, so rows are read even if the list was never
            // laid out. trim drops the space that texts() leaves after the last view.
            rows.add(texts(list.getAdapter().getView(i, null, list)).trim());
        }
        return rows.toString();
    }

    private static String rows(ContactDetailActivity detail) {
        return rows((ListView) detail.findViewById(R.id.contact_details_listview));
    }

    private static String texts(View view) {
        // A visible TextView yields its text plus one space. Invisible or gone ones yield nothing,
        // so hidden labels never appear in a row.
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
        }
        StringBuilder text = new StringBuilder();
        // Other views add nothing unless they are groups, whose children are visited in order.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(texts(group.getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static byte[] photo() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Makes a 4×4 ARGB image as PNG bytes. PNG ignores the quality argument, so the 100 has no
        // effect.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
