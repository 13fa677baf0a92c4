package app.ui;

import java.util.List;

/**
 * The call-history store: the records of finished calls, newest first, in an observable list that
 * the history screen reads, kept in the history table.
 */
public final class CallHistoryStore {

    private CallHistoryTable table;
    private final AccountList<Call> records = new AccountList<Call>(true);

    public final void start(AppContext context) {
        table = new CallHistoryTable(context);
    }

    /** Loads the stored records. */
    public final void refresh() {
        List<Call> stored = table.loadRecords();
        records.clear();
        records.addAll(stored);
    }

    public final void release() {
        table = null;
    }

    public final AccountList<Call> getRecords() {
        return records;
    }

    /** Keeps the record of a call that has ended. */
    public final void report(Info stats) {
        stats.id = table.insertRecord(stats);
        records.add(0, stats);
    }

    public final void clearHistory(Matcher2 filter) {
        List<Call> removed = CallEventSink.filter(records.items, filter);
        for (Call call : removed) {
            table.deleteRecord(call);
        }
        records.removeAll(removed);
    }

    public final void deleteHistoryItem(int position) {
        Call call = records.items.get(position);
        table.deleteRecord(call);
        records.remove(call);
    }
}
