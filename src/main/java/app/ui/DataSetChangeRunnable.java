package app.ui;

/**
 * @see ContactLoader.Callback
 *
 */
public final class DataSetChangeRunnable
       implements Runnable {
    private ContactLoader.Callback owner;

    public DataSetChangeRunnable(ContactLoader.Callback owner) {
        this.owner = owner;
    }

    public final void run() {
        // The adapter is read through owner.activity when run executes, not when the runnable is
        // constructed.
        owner.activity.adapter.notifyDataSetChanged();
    }
}
