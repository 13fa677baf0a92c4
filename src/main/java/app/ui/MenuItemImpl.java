package app.ui;

/**
 * One item of a MenuBuilder. A new item joins its menu, which then lists its visible items again.
 */
public class MenuItemImpl {
    final MenuBuilder menu;
    boolean visible = true;

    MenuItemImpl(MenuBuilder menu) {
        this.menu = menu;
        menu.items.add(this);
        menu.dirty = true;
    }

    static MenuBuilder getMenuBuilder(MenuItemImpl item) {
        return item.menu;
    }
}
