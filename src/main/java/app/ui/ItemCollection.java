/*
 * Holds an AccountList of UserAccount created with a true flag and passes adds, front inserts,
 * bulk adds, removals and clears straight through to it.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class ItemCollection {
    final AccountList<UserAccount> items;

    public ItemCollection() {
        items = new AccountList<UserAccount>(true);
    }

    private AccountList<UserAccount> getItems() {
        return items;
    }

    private void addAll(List<UserAccount> value) {
        items.addAll(value);
    }

    private void addFirst(UserAccount value) {
        items.insert(0, value);
    }

    private void add(UserAccount value) {
        items.add(value);
    }

    private void removeAll(List value) {
        items.removeAll(value);
    }

    /**
     * Matching entries are first copied out into a separate list by the filter and only then
     * removed, so the entries are not changed while the filter walks them.
     */
    private void removeMatching(Matcher2<UserAccount> matcher) {
        ArrayList matches = CallEventSink.filter(items.entries, matcher);
        items.removeAll(matches);
    }

    private void removeAt(int index) {
        items.removeAt(index);
    }

    private void clear() {
        items.clear();
    }
}
