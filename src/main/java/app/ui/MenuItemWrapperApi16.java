package app.ui;

import android.view.MenuItem;

/**
 * The item wrapper for API level 16 and up.
 */
class MenuItemWrapperApi16 extends MenuItemWrapperApi14
{
    MenuItemWrapperApi16(MenuItem menuItem)
    {
        super(menuItem);
    }
}
