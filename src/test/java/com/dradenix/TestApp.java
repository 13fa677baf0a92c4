package com.dradenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.ui.AppContext;
import app.ui.CallEventSink;
import app.ui.SipEngine;
import app.ui.UserAccount;

/** What the tests do in the host's place: start the service, set the network, hold the contacts, follow screens. */
final class TestApp {

    private TestApp() {
    }

    static DradeNixApplication app() {
        return (DradeNixApplication) RuntimeEnvironment.getApplication();
    }

    /** Starts the app's service as Android would after the splash asked for it; Wi-Fi is up. */
    static SipEngine start() {
        network(true, false);
        Robolectric.buildService(AppContext.class).create();
        return app().session;
    }

    static void network(boolean wifi, boolean mobile) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                mobile ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
    }

    /** Stores the account as the default one and registers it, as the login screen does. */
    static UserAccount register(String name, String password) {
        SipEngine engine = app().session;
        UserAccount account = new UserAccount();
        account.name = name;
        account.password = password;
        account.rememberMe = 1;
        engine.accountManager.addAccount(account);
        engine.initializeSdk(account.transport, false);
        engine.accountManager.register(engine.networkGate, engine.callHandler, engine.settings);
        idle();
        return engine.accountManager.getDefaultAccount();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The screen that the app opened last, created and resumed as Android would. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Connectivity changes as Android tells it: the new state, then the broadcast. */
    static void networkChanges(boolean wifi, boolean mobile) {
        network(wifi, mobile);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** The engine's listener, to deliver what the remote side does as the engine would. */
    static CallEventSink sink() {
        return new CallEventSink(app().session.callContext);
    }

    static void press(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits until the contacts loader, on its own thread, has read the phone book and watches it. */
    static void contactsLoaded() {
        for (int i = 0; i < 500 && shadowOf(app().getContentResolver())
                .getContentObservers(Contacts.CONTENT_URI).isEmpty(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The contacts provider as a phone holds it: one data row per number or SIP address of a
     * contact, and each contact's photo. It answers the phone rows, the data rows, the photos and
     * a picked contact, and tells the observers of the contacts when something is saved.
     */
    public static final class PhoneBook extends ContentProvider {
        private final List<Object[]> data = new ArrayList<Object[]>();
        final java.util.Map<Long, byte[]> photos = new java.util.HashMap<Long, byte[]>();
        private static final String[] COLUMNS = {"_id", "contact_id", "display_name", "photo_id", "mimetype", "data1", "data2", "data3"};

        synchronized void add(long contactId, String name, String mimetype, String value, int type, String label) {
            data.add(new Object[]{data.size() + 1, contactId, name, contactId, mimetype, value, type, label});
        }

        /** What the contacts app does when the user saves a contact with one mobile number. */
        void save(long contactId, String name, String number) {
            ContentValues values = new ContentValues();
            values.put("contact_id", contactId);
            values.put("display_name", name);
            values.put("mimetype", Phone.CONTENT_ITEM_TYPE);
            values.put("data1", number);
            values.put("data2", Phone.TYPE_MOBILE);
            getContext().getContentResolver().insert(Data.CONTENT_URI, values);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            add(values.getAsLong("contact_id"), values.getAsString("display_name"), values.getAsString("mimetype"),
                    values.getAsString("data1"), values.getAsInteger("data2"), values.getAsString("data3"));
            getContext().getContentResolver().notifyChange(Contacts.CONTENT_URI, null);
            return uri;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.getPathSegments().size() == 3 && "photo".equals(uri.getLastPathSegment())) {
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts.Photo.PHOTO});
                byte[] photo = photos.get(Long.parseLong(uri.getPathSegments().get(1)));
                if (photo != null) {
                    cursor.addRow(new Object[]{photo});
                }
                return cursor;
            }
            if (uri.getPathSegments().size() == 2 && "contacts".equals(uri.getPathSegments().get(0))) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id"}); // the contact the picker hands back
                cursor.addRow(new Object[]{uri.getLastPathSegment()});
                return cursor;
            }
            List<Object[]> rows = new ArrayList<Object[]>();
            for (Object[] row : data) {
                if (uri.equals(Phone.CONTENT_URI) ? Phone.CONTENT_ITEM_TYPE.equals(row[4])
                        : uri.equals(Data.CONTENT_URI) && "contact_id = ? AND mimetype = ?".equals(selection)
                        && args[0].equals(String.valueOf(row[1])) && args[1].equals(row[4])) {
                    rows.add(row);
                }
            }
            if ("UPPER(display_name) ASC".equals(sort)) {
                rows.sort(Comparator.comparing((Object[] row) -> ((String) row[2]).toUpperCase()));
            }
            String[] columns = projection != null ? projection : COLUMNS;
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : rows) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row[java.util.Arrays.asList(COLUMNS).indexOf(columns[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
