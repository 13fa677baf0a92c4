package app.ui;

/** Matchers over history records. */
public final class CallFilters {

    private CallFilters() {
    }

    /** Keeps the records of calls (audio, video, both), not those of messages. */
    public static final class HistoryFilterItem implements Matcher2 {
        @Override
        public final boolean matches(Object item) {
            return item instanceof Info;
        }
    }
}
