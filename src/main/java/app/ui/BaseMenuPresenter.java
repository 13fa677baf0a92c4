/*
 * Keeps a menu view's children in step with a MenuBuilder's visible items, using one layout for
 * the menu container and one for each item. initForMenu must supply the menu before
 * createMenuView, which inflates the container once, initializes it with that menu and fills it.
 * updateMenuView walks the visible items, reuses the child already in each slot when it is an item
 * view, lets the subclass bind it, attaches views that were newly created and removes leftover
 * children. Close and submenu events go to the callback when one is set.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class BaseMenuPresenter
    implements MenuPresenter
{

    /**
     * May be null; onCloseMenu and onSubMenuSelected check it before calling.
     */
    public MenuPresenter.Callback callback;
    protected Context context;
    private LayoutInflater contextInflater;
    protected MenuBuilder menu;
    private int itemLayoutRes;
    public int itemId;
    protected Context initialContext;
    /**
     * Built from the constructor's context and used for both the container and the item
     * inflations, not the context passed to initForMenu.
     */
    private LayoutInflater inflater;
    protected MenuView menuView;
    private int menuLayoutRes;

    /**
     * i is the layout resource of the menu container, j the layout resource of each item view.
     */
    public BaseMenuPresenter(Context context1, int i, int j)
    {
        initialContext = context1;
         inflater = LayoutInflater.from(context1);
        menuLayoutRes = i;
        itemLayoutRes = j;
    }

    /**
     * A view that already has a parent cannot be added to another group, so it is removed from its
     * old parent before being inserted at position i.
     */
    private void attachView(View view, int i)
    {
        ViewGroup viewgroup = (ViewGroup)view.getParent();
        if (viewgroup != null)
        {
            viewgroup.removeView(view);
        }
        ((ViewGroup)menuView).addView(view, i);
    }

    public abstract void bindView(MenuItemImpl menuitemimpl, MenuView.ItemView itemview);

    private MenuView.ItemView createItemView(ViewGroup viewgroup)
    {
        return (MenuView.ItemView)inflater.inflate(itemLayoutRes, viewgroup, false);
    }

    /**
     * Inflated only on the first call; later calls return the same view whatever viewgroup is
     * passed.
     */
    public MenuView createMenuView(ViewGroup viewgroup)
    {
        if (menuView == null)
        {
            menuView = (MenuView)inflater.inflate(menuLayoutRes, viewgroup, false);
            menuView.initialize(menu);
            updateMenuView(true);
        }
        return menuView;
    }

    public  boolean flagItemsChanged()
    {
        return false;
    }

    /**
     * Reuses view only when it implements ItemView; otherwise it inflates a new one without
     * attaching it, leaving placement to attachView.
     */
    public View getItemView(MenuItemImpl menuitemimpl, View view, ViewGroup viewgroup)
    {
        MenuView.ItemView itemview;
        if (view instanceof MenuView.ItemView)
        {
            itemview = (MenuView.ItemView)view;
        } else
        {
            itemview = createItemView(viewgroup);
        }
        bindView(menuitemimpl, itemview);
        return (View)itemview;
    }

    public boolean includeItem(MenuItemImpl menuitemimpl)
    {
        return true;
    }

    public void initForMenu(Context context1, MenuBuilder menubuilder)
    {
        context = context1;
        contextInflater = LayoutInflater.from(context);
        menu = menubuilder;
    }

    public void onCloseMenu(MenuBuilder menubuilder, boolean flag)
    {
        if (callback != null)
        {
            callback.onCloseMenu(menubuilder, flag);
        }
    }

    public boolean onSubMenuSelected(SubMenuBuilder submenubuilder)
    {
        if (callback != null)
        {
            return callback.onOpenSubMenu(submenubuilder);
        } else
        {
            return false;
        }
    }

    /**
     * Returning true tells updateMenuView that index i now holds the next child, so it does not
     * advance.
     */
    protected boolean removeItemView(ViewGroup viewgroup, int i)
    {
        viewgroup.removeViewAt(i);
        return true;
    }

    /**
     * Example: with 3 included items and 5 children, slots 0 to 2 are rebound, then the loop below
     * removes the child at index 3 twice, leaving 3 children.
     */
    public void updateMenuView(boolean flag)
    {
        ViewGroup viewgroup = (ViewGroup)menuView;
        if (viewgroup != null)
        {
            int i = 0;
            if (menu != null)
            {
                // Items are prepared before the visible list is read, so that list reflects the
                // current state.
                menu.prepareItems();
                ArrayList arraylist = menu.getVisibleItems();
                int i1 = arraylist.size();
                for (int l = 0; l < i1; l++)
                {
                    MenuItemImpl menuitemimpl = (MenuItemImpl)arraylist.get(l);
                    if (includeItem(menuitemimpl))
                    {
                        View view = viewgroup.getChildAt(i);
                        MenuItemImpl menuitemimpl2 = null;
                        if (view instanceof MenuView.ItemView)
                        {
                            menuitemimpl2 = ((MenuView.ItemView)view).getItemData();
                        }
                        View view2 = getItemView(menuitemimpl, view, viewgroup);
                        // When the slot showed a different item, its pressed highlight is cleared
                        // so it does not carry over to the new item.
                        if (menuitemimpl != menuitemimpl2)
                        {
                            view2.setPressed(false);
                        }
                        // A reused view is already at slot i; only a newly inflated view needs
                        // attaching.
                        if (view2 != view)
                        {
                            attachView(view2, i);
                        }
                        i++;
                    }
                }

            }
            // drop the leftover child views past the last visible item
            while (i < viewgroup.getChildCount()) 
            {
                // If a subclass refuses the removal, i moves past that child so the loop still
                // ends.
                if (!removeItemView(viewgroup, i))
                {
                    i++;
                }
            }
        }
    }

    /**
     * Always returns false: this presenter handles no action-view expand or collapse.
     */
    public final boolean collapseItem(MenuItemImpl menuitemimpl)
    {
        return false;
    }

    public final boolean expandItem(MenuItemImpl menuitemimpl)
    {
        return false;
    }

    /**
     * Returns itemId, which is 0 unless set.
     */
    public final int getId() {
		return itemId;
	}

	private void setItemId(int id) {
		this.itemId = id;
	}

	public final void setCallback(Callback cb) {
		this.callback = cb;
	}
}
