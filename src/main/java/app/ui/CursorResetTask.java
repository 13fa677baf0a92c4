package app.ui;

import android.database.Cursor;

/**
 * Clears the adapter's cursor, and only when the adapter is a CursorListAdapter. Any other adapter
 * is left alone.
 */
final class CursorResetTask implements Runnable
{

    private AccountFormView manager;

    CursorResetTask(AccountFormView manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        if (this.manager.adapter != null && this.manager.adapter instanceof CursorListAdapter) {
            // The cast decides which changeCursor overload the null argument binds to.
            this.manager.adapter.changeCursor((Cursor) null);
        }
    }

}
