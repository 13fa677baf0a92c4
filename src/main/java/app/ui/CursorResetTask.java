/*
 * Clears the form view's list cursor when run, but only if its adapter exists and is a
 * CursorListAdapter.
 */
package app.ui;

final class CursorResetTask implements Runnable
{

    private AccountFormView view;

    CursorResetTask(AccountFormView view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
        if (this.view.adapter != null && this.view.adapter instanceof CursorListAdapter) {
            this.view.adapter.changeCursor(null);
        }
    }

}
