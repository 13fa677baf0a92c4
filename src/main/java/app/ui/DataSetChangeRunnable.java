package app.ui;

/**
 * @see Actions.Callback
 *
 */
public final class DataSetChangeRunnable
       implements Runnable {
    private Actions.Callback owner;

    public DataSetChangeRunnable(Actions.Callback owner) {
        this.owner = owner;
    }

    public final void run() {
        // The adapter is read through owner.actions when run executes, not when the runnable is
        // constructed.
        owner.actions.adapter.notifyDataSetChanged();
    }
}
