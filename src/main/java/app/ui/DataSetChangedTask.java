package app.ui;

/**
 * Wraps notifyDataSetChanged so it can be passed wherever a Runnable is expected.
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
        this.adapter.notifyDataSetChanged();
    }

}
