package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

/**
 * The loader's own thread: it watches the phone's contacts, so that each change is loaded there,
 * off the UI thread, until the loader stops.
 */
final class ContactLoadTask implements Runnable {

    private final ContactLoader loader;

    ContactLoadTask(ContactLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        Looper.prepare();
        loader.looper = Looper.myLooper();
        loader.observer = new ContactsObserver(loader, new Handler(loader.looper));
        loader.resolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, loader.observer);
        Looper.loop();
    }
}
