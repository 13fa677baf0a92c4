/*
 * Declares a store of ContactEntry items offering emptiness, readiness and pending checks, lookups
 * by position, phone, offset with prefix or name, text listing and a ContactLoader callback.
 */
package app.ui;

import java.util.ArrayList;

public interface ResultStore extends EngineComponent {
    AccountList<ContactEntry> getEntries();
    boolean isEmpty();
    boolean hasPending();
    ContactEntry getEntry(int offset, String prefix);
    ContactEntry getEntry(String phone);
    ContactEntry getEntry(int position);

    boolean isReady();

    void setListener(ContactLoader.Callback listener);

    ArrayList list(String text);

    ContactEntry find(String name);
}
