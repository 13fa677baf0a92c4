package app.ui;

import android.view.MenuItem;

/**
 * The item wrapper for API levels 14 and 15.
 */
class MenuItemWrapperApi14 extends CompatMenuItem
{
    MenuItemWrapperApi14(MenuItem menuItem)
    {
        super(menuItem);
    }
}
