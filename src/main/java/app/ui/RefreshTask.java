/*
 * A Runnable that calls refresh on the given form view when it runs.
 */
package app.ui;

final class RefreshTask implements Runnable
{

    private AccountFormView form;

    RefreshTask(AccountFormView form)
    {
        this.form = form;
    }

    @Override
    public final void run()
    {
        this.form.refresh();
    }

}
