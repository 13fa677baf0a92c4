/*
 * On each click, reports the owner's home item to the owner's window callback as a selection in
 * the options panel.
 */
package app.ui;

import android.view.View;
import android.view.Window;

final class MenuItemClickListener implements View.OnClickListener {

    private ActionBarHost owner;

    MenuItemClickListener(ActionBarHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, owner.homeItem);
    }
}
