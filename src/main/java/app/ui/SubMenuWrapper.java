/*
 * Wraps a SubMenu and forwards every call to it unchanged. The header and icon setters forward the
 * call and then return the wrapper, so chained calls stay on it. Every other method returns what
 * the wrapped menu returns, including the MenuItem and SubMenu objects from add, addSubMenu,
 * findItem and getItem, which are not wrapped. No state is kept besides the wrapped menu.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * Passes every call on to the wrapped SubMenu. The header and icon setters return this wrapper.
 */
class SubMenuWrapper implements SubMenu
{
    /**
     * Set once in the constructor; every call lands on this menu.
     */
    private final SubMenu subMenu;

    SubMenuWrapper(SubMenu subMenu)
    {
        this.subMenu = subMenu;
    }

    /**
     * Returning this, rather than the result of the wrapped call, keeps a chain such as
     * setHeaderTitle(...).setHeaderIcon(...) on the wrapper.
     */
    public SubMenu setHeaderTitle(int titleRes) { subMenu.setHeaderTitle(titleRes); return this; }

    public SubMenu setHeaderTitle(CharSequence title) { subMenu.setHeaderTitle(title); return this; }

    public SubMenu setHeaderIcon(int iconRes) { subMenu.setHeaderIcon(iconRes); return this; }

    public SubMenu setHeaderIcon(Drawable icon) { subMenu.setHeaderIcon(icon); return this; }

    public SubMenu setHeaderView(View view) { subMenu.setHeaderView(view); return this; }

    /**
     * clearHeader returns nothing, so it cannot join a chain.
     */
    public void clearHeader() { subMenu.clearHeader(); }

    public SubMenu setIcon(int iconRes) { subMenu.setIcon(iconRes); return this; }

    public SubMenu setIcon(Drawable icon) { subMenu.setIcon(icon); return this; }

    /**
     * getItem() is the menu item that opens this sub menu. getItem(index) further down is
     * different: it reads the sub menu's own items by position.
     */
    public MenuItem getItem() { return subMenu.getItem(); }

    public MenuItem add(CharSequence title) { return subMenu.add(title); }

    public MenuItem add(int titleRes) { return subMenu.add(titleRes); }

    public MenuItem add(int groupId, int itemId, int order, CharSequence title) { return subMenu.add(groupId, itemId, order, title); }

    public MenuItem add(int groupId, int itemId, int order, int titleRes) { return subMenu.add(groupId, itemId, order, titleRes); }

    /**
     * A nested sub menu comes back as the wrapped menu gives it, not inside a SubMenuWrapper.
     */
    public SubMenu addSubMenu(CharSequence title) { return subMenu.addSubMenu(title); }

    public SubMenu addSubMenu(int titleRes) { return subMenu.addSubMenu(titleRes); }

    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) { return subMenu.addSubMenu(groupId, itemId, order, title); }

    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { return subMenu.addSubMenu(groupId, itemId, order, titleRes); }

    /**
     * When outSpecificItems is given, the wrapped menu fills it; the return value is the number of
     * items it added.
     */
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems)
    {
        return subMenu.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
    }

    public void removeItem(int id) { subMenu.removeItem(id); }

    public void removeGroup(int groupId) { subMenu.removeGroup(groupId); }

    public void clear() { subMenu.clear(); }

    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { subMenu.setGroupCheckable(group, checkable, exclusive); }

    public void setGroupVisible(int group, boolean visible) { subMenu.setGroupVisible(group, visible); }

    public void setGroupEnabled(int group, boolean enabled) { subMenu.setGroupEnabled(group, enabled); }

    public boolean hasVisibleItems() { return subMenu.hasVisibleItems(); }

    public MenuItem findItem(int id) { return subMenu.findItem(id); }

    public int size() { return subMenu.size(); }

    /**
     * Positions run from 0 to size() minus one.
     */
    public MenuItem getItem(int index) { return subMenu.getItem(index); }

    public void close() { subMenu.close(); }

    public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return subMenu.performShortcut(keyCode, event, flags); }

    public boolean isShortcutKey(int keyCode, KeyEvent event) { return subMenu.isShortcutKey(keyCode, event); }

    public boolean performIdentifierAction(int id, int flags) { return subMenu.performIdentifierAction(id, flags); }

    public void setQwertyMode(boolean isQwerty) { subMenu.setQwertyMode(isQwerty); }
}
