package app.ui;

/**
 * Wraps refresh so it can be handed to anything that accepts a Runnable.
 */
final class RefreshTask implements Runnable
{

    private AccountFormView manager;

    RefreshTask(AccountFormView manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        this.manager.refresh();
    }

}
