package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Inflates a menu view and keeps its child views in step with the menu's visible items; subclasses
 * bind the item data.
 */
public abstract class BaseMenuPresenter
    implements MenuPresenter
{

    public MenuPresenter.Callback callback;
    protected Context context;
    private LayoutInflater contextInflater;
    protected MenuBuilder menu;
    private int itemLayoutRes;
    public int itemId;
    protected Context initialContext;
    private LayoutInflater inflater;
    protected MenuView menuView;
    private int menuLayoutRes;

    public BaseMenuPresenter(Context context, int menuLayoutRes, int itemLayoutRes)
    {
        initialContext = context;
        inflater = LayoutInflater.from(context);
        this.menuLayoutRes = menuLayoutRes;
        this.itemLayoutRes = itemLayoutRes;
    }

    /**
     * A view can have only one parent, so it is detached from any old parent before it is added at
     * position index.
     */
    private void attachView(View view, int index)
    {
        ViewGroup oldParent = (ViewGroup)view.getParent();
        if (oldParent != null)
        {
            oldParent.removeView(view);
        }
        ((ViewGroup)menuView).addView(view, index);
    }

    public abstract void bindView(MenuItemImpl item, MenuView.ItemView itemView);

    private MenuView.ItemView createItemView(ViewGroup parent)
    {
        return (MenuView.ItemView)inflater.inflate(itemLayoutRes, parent, false);
    }

    public MenuView createMenuView(ViewGroup root)
    {
        // The view is inflated once; later calls return the same instance.
        if (menuView == null)
        {
            menuView = (MenuView)inflater.inflate(menuLayoutRes, root, false);
            // The view must be initialized with the menu before the first update fills it.
            menuView.initialize(menu);
            updateMenuView(true);
        }
        return menuView;
    }

    public  boolean flagItemsChanged()
    {
        return false;
    }

    public View getItemView(MenuItemImpl item, View convertView, ViewGroup parent)
    {
        MenuView.ItemView itemView;
        // An existing child is reused when it is an item view; otherwise one is inflated
        // unattached, and attachView adds it.
        if (convertView instanceof MenuView.ItemView)
        {
            itemView = (MenuView.ItemView)convertView;
        } else
        {
            itemView = createItemView(parent);
        }
        bindView(item, itemView);
        return (View)itemView;
    }

    public boolean includeItem(MenuItemImpl item)
    {
        return true;
    }

    public void initForMenu(Context context, MenuBuilder menu)
    {
        this.context = context;
        contextInflater = LayoutInflater.from(context);
        this.menu = menu;
    }

    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing)
    {
        if (callback != null)
        {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    public boolean onSubMenuSelected(SubMenuBuilder subMenu)
    {
        if (callback != null)
        {
            return callback.onOpenSubMenu(subMenu);
        } else
        {
            return false;
        }
    }

    protected boolean removeItemView(ViewGroup parent, int index)
    {
        parent.removeViewAt(index);
        return true;
    }

    public void updateMenuView(boolean cleared)
    {
        // Does nothing until createMenuView has run.
        ViewGroup parent = (ViewGroup)menuView;
        if (parent != null)
        {
            // i counts the included items, which is also the index of the next child slot to fill.
            int i = 0;
            if (menu != null)
            {
                menu.prepareItems();
                ArrayList visibleItems = menu.getVisibleItems();
                int count = visibleItems.size();
                for (int index = 0; index < count; index++)
                {
                    MenuItemImpl item = (MenuItemImpl)visibleItems.get(index);
                    if (includeItem(item))
                    {
                        View child = parent.getChildAt(i);
                        MenuItemImpl oldItem = null;
                        if (child instanceof MenuView.ItemView)
                        {
                            oldItem = ((MenuView.ItemView)child).getItemData();
                        }
                        View itemView = getItemView(item, child, parent);
                        // When the slot now shows a different item, its pressed state is cleared
                        // so an old highlight does not carry over.
                        if (item != oldItem)
                        {
                            itemView.setPressed(false);
                        }
                        // A reused view is already at slot i; only a newly inflated one needs
                        // attaching.
                        if (itemView != child)
                        {
                            attachView(itemView, i);
                        }
                        i++;
                    }
                }

            }
            // drop the leftover child views past the last visible item
            while (i < parent.getChildCount()) 
            {
                // After a true return the next child moves into slot i, so i stays; an override
                // that returns false must advance i or the loop never ends.
                if (!removeItemView(parent, i))
                {
                    i++;
                }
            }
        }
    }

    /**
     * This presenter never handles expand or collapse.
     */
    public final boolean collapseItem(MenuItemImpl item)
    {
        return false;
    }

    public final boolean expandItem(MenuItemImpl item)
    {
        return false;
    }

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
