/*
 * Forwards each spinner selection's position to AccountFormView.selectPosition along with the
 * owning form, and does nothing when the selection is cleared.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {

    private AccountFormView owner;

    ItemSelectionListener(final AccountFormView container) {
        this.owner = container;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent,
            final View view, final int position, final long id) {
        AccountFormView.selectPosition(owner, position);
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
        // No action needed
    }

}
