package app.ui;

/**
 * A view that shows a MenuBuilder; its children are ItemViews.
 */
public interface MenuView {
    void initialize(MenuBuilder menu);

    interface ItemView {
        MenuItemImpl getItemData();
    }
}
