package app.ui;

import android.os.Build;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Caches one wrapper per platform MenuItem and SubMenu, so repeated lookups return the same
 * wrapper.
 */
abstract class BaseMenuWrapper<T> extends PopupWrapper<T>
{

    HashMap<MenuItem, CompatMenuItem> menuItemWrappers;
    HashMap<SubMenu, SubMenu> subMenuWrappers;

    BaseMenuWrapper(T paramObject)
    {
        super(paramObject);
    }

    /**
     * Both maps are created on first use and may still be null.
     */
    private void dismissPopup()
    {
        if (menuItemWrappers != null)
        {
            menuItemWrappers.clear();
        }
        if (subMenuWrappers != null)
        {
            subMenuWrappers.clear();
        }
    }

    /**
     * Drops cached wrappers whose item is in group paramInt; removing through the iterator avoids
     * ConcurrentModificationException.
     */
    private void inflateContent(int paramInt)
    {
        if (menuItemWrappers != null)
        {
            Iterator localIterator = menuItemWrappers.keySet().iterator();
            while (localIterator.hasNext())
                if (paramInt == ((MenuItem)localIterator.next()).getGroupId()) 
                    localIterator.remove();
        }
    }

    /**
     * Removes only the first cached item with a matching id.
     */
    private void removeItem(int paramInt)
    {
        if (menuItemWrappers != null)
        {
            Iterator localIterator = menuItemWrappers.keySet().iterator();
            while (localIterator.hasNext())
                if (paramInt == ((MenuItem)localIterator.next()).getItemId())
                {
                    localIterator.remove();
                    break;
                }
        }
    }

    
    final CompatMenuItem wrapMenuItem(MenuItem param) {
        // A null item gives null and creates no cache.
        if (param == null) {
            return null;
        }
        if (this.menuItemWrappers == null) {
            this.menuItemWrappers = new HashMap<MenuItem, CompatMenuItem>();
        }
        CompatMenuItem local = this.menuItemWrappers.get(param);
        if (local == null) {
        	//根据不同版本创建不同的MenuItem
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                local = new MenuItemWrapperApi16(param);
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                local = new MenuItemWrapperApi14(param);
            else
                throw new UnsupportedOperationException();
            // Stored so that the next call for the same item returns this wrapper; below API 14
            // the method throws before anything is cached.
            this.menuItemWrappers.put(param, local);
        }
        return local;
    }
   
    
    final SubMenu wrapSubMenu(SubMenu param) {
        if (param == null) {
            return null;
        }
        if (this.subMenuWrappers == null) {
            this.subMenuWrappers = new HashMap<SubMenu, SubMenu>();
        }
        SubMenu local = this.subMenuWrappers.get(param);
        if (local == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                local = new SubMenuWrapper(param);
            else
                throw new UnsupportedOperationException();
            this.subMenuWrappers.put(param, local);
        }
        return local;
    }
}
