package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;

/**
 * A form with a text field and a list filtered by its text: each text change filters the
 * adapter again, and selecting an item keeps its position.
 */
public class AccountFormView extends LinearLayout
{
    CursorAdapter adapter;
    CharSequence text = "";
    int selectedPosition = -1;

    public AccountFormView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    void refresh()
    {
        if (adapter != null)
        {
            adapter.getFilter().filter(text);
        }
    }

    void handleTextChanged(CharSequence s)
    {
        text = s;
        refresh();
    }

    static void selectPosition(AccountFormView form, int position)
    {
        form.selectedPosition = position;
    }
}
