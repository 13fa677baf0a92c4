package app.ui;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

/**
 * Contract for objects that build and refresh the view of a MenuBuilder and report submenu and
 * close events through a Callback.
 */
public interface MenuPresenter {
    int getId();
    MenuView createMenuView(ViewGroup root);
    void updateMenuView(boolean cleared);
    void setCallback(Callback cb);
    boolean onSubMenuSelected(SubMenuBuilder subMenu);
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
    boolean flagItemsChanged();
    boolean expandItem(MenuItemImpl item);
    boolean collapseItem(MenuItemImpl item);

    interface Callback {
        void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
        boolean onOpenSubMenu(MenuBuilder subMenu);
    }

    void initForMenu(Context context, MenuBuilder menu);
    Parcelable saveState();
    void restoreState(Parcelable state);
}
