package app.ui;

import java.util.ArrayList;

/**
 * The items of a menu. While the menu is dirty, that is after an item joined or a structural
 * change, prepareItems lists the visible items again.
 */
public class MenuBuilder {
    final ArrayList<MenuItemImpl> items = new ArrayList<MenuItemImpl>();
    private final ArrayList<MenuItemImpl> visibleItems = new ArrayList<MenuItemImpl>();
    boolean dirty = true;

    public void prepareItems() {
        if (dirty) {
            visibleItems.clear();
            for (MenuItemImpl item : items) {
                if (item.visible) {
                    visibleItems.add(item);
                }
            }
            dirty = false;
        }
    }

    public ArrayList<MenuItemImpl> getVisibleItems() {
        prepareItems();
        return visibleItems;
    }

    /**
     * After a structural change the visible items are listed again on their next use.
     */
    public void update(boolean structureChanged) {
        if (structureChanged) {
            dirty = true;
        }
    }
}
