package app.ui;

/** The media kinds of calls and records: kind i + 1 sits at index i. */
public final class CallKind {

    private static final int[] KINDS = {1, 2, 3, 4, 5, 6, 7};

    private CallKind() {
    }

    public static int[] values() {
        return KINDS.clone();
    }

    public static int fromIndex(int index) {
        return KINDS[index];
    }
}
