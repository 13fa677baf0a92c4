package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;

/**
 * A CursorAdapter for the list of an AccountFormView; subclasses make and bind the item views.
 */
abstract class CursorListAdapter extends CursorAdapter
{
    CursorListAdapter(Context context, Cursor cursor)
    {
        super(context, cursor, 0);
    }
}
