package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * One observable list. Every change notifies the observers with a Change that says whether the
 * item came in or left; the list itself is read through items (also named accounts, entries,
 * calls and records by its users).
 */
public final class AccountList<T> extends Observable {

    public final ArrayList<T> items = new ArrayList<T>();
    public final ArrayList<T> accounts = items;
    public final ArrayList<T> entries = items;
    public final ArrayList<T> calls = items;
    public final ArrayList<T> records = items;
    private final boolean notify;

    public AccountList(boolean notify) {
        this.notify = notify;
    }

    /** What a change did: added is true when item joined the list, false when it left. */
    public static final class Change {
        public final boolean added;
        public final Object item;

        Change(boolean added, Object item) {
            this.added = added;
            this.item = item;
        }
    }

    private void changed(boolean added, Object item) {
        if (notify) {
            setChanged();
            notifyObservers(new Change(added, item));
        }
    }

    public final void add(T item) {
        items.add(item);
        changed(true, item);
    }

    public final void add(int index, T item) {
        items.add(index, item);
        changed(true, item);
    }

    public final void insert(int index, T item) {
        add(index, item);
    }

    public final void addAll(List<T> list) {
        items.addAll(list);
        changed(true, list);
    }

    public final void remove(T item) {
        if (items.remove(item)) {
            changed(false, item);
        }
    }

    public final void removeAll(List list) {
        items.removeAll(list);
        changed(false, list);
    }

    public final void removeAt(int index) {
        changed(false, items.remove(index));
    }

    public final void clear() {
        items.clear();
        changed(false, null);
    }
}
