package app.ui;

/**
 * Runs the adapter's update, which reloads its items and notifies, where the Runnable is posted.
 */
final class DataSetChangedTask implements Runnable
{

    private AccountActionHandler.HistoryAdapter adapter;

    DataSetChangedTask(AccountActionHandler.HistoryAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void run()
    {
        this.adapter.update(null, null);
    }

}
