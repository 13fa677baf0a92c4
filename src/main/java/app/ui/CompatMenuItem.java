package app.ui;

import android.view.MenuItem;

/**
 * Holds one platform MenuItem; BaseMenuWrapper keeps one per item.
 */
abstract class CompatMenuItem
{
    final MenuItem menuItem;

    CompatMenuItem(MenuItem menuItem)
    {
        this.menuItem = menuItem;
    }
}
