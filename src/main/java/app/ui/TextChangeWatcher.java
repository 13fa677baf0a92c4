/*
 * Passes each edit of a text field to the owning AccountFormView's handleTextChanged as it
 * happens; the before and after callbacks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeWatcher implements TextWatcher {

    private AccountFormView target;

    TextChangeWatcher(final AccountFormView owner) {
        this.target = owner;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {
        // No action needed
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {
        // s is the field's whole current text, not only the changed part.
        target.handleTextChanged(s);
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        // No action needed
    }

}
