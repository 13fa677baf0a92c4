package app.ui;

import android.database.ContentObserver;
import android.os.Handler;

/** Loads the contacts again whenever the phone's contacts change. */
final class ContactsObserver extends ContentObserver {

    private final ContactLoader loader;

    ContactsObserver(ContactLoader loader, Handler handler) {
        super(handler);
        this.loader = loader;
    }

    @Override
    public void onChange(boolean selfChange) {
        loader.loadContacts();
    }
}
