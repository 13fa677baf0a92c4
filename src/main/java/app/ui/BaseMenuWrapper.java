/*
 * Caches compat wrappers for platform MenuItem and SubMenu objects, keyed by the wrapped object,
 * so wrapping the same object again returns the same wrapper. The two maps are created on first
 * use. Item wrappers depend on SDK level: Api16 wrappers from JELLY_BEAN, Api14 wrappers from
 * ICE_CREAM_SANDWICH, and an UnsupportedOperationException below that. The private remove helpers
 * drop item wrappers by group or by id, and clearWrappers empties both maps.
 */
package app.ui;

import android.os.Build;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.HashMap;
import java.util.Iterator;

abstract class BaseMenuWrapper<T> extends PopupWrapper<T>
{

    /**
     * Keys are the platform items, so lookups rely on their equals and hashCode.
     */
    HashMap<MenuItem, CompatMenuItem> menuItemWrappers;
    HashMap<SubMenu, SubMenu> subMenuWrappers;

    BaseMenuWrapper(T object)
    {
        super(object);
    }

    /**
     * Empties the maps but keeps them, so later wraps reuse the same map objects.
     */
    private void clearWrappers()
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
     * Drops cached wrappers whose item is in group groupId; removing through the iterator avoids
     * ConcurrentModificationException.
     */
    private void removeGroup(int groupId)
    {
        if (menuItemWrappers != null)
        {
            Iterator iterator = menuItemWrappers.keySet().iterator();
            while (iterator.hasNext())
                if (groupId == ((MenuItem)iterator.next()).getGroupId()) 
                    iterator.remove();
        }
    }

    /**
     * Stops after the first matching key, so if several items share the id only one wrapper is
     * dropped.
     */
    private void removeItem(int id)
    {
        if (menuItemWrappers != null)
        {
            Iterator iterator = menuItemWrappers.keySet().iterator();
            while (iterator.hasNext())
                if (id == ((MenuItem)iterator.next()).getItemId())
                {
                    iterator.remove();
                    break;
                }
        }
    }

    
    final CompatMenuItem wrapMenuItem(MenuItem item) {
        // A null item gives null without creating the map.
        if (item == null) {
            return null;
        }
        if (this.menuItemWrappers == null) {
            this.menuItemWrappers = new HashMap<MenuItem, CompatMenuItem>();
        }
        // For example, wrapping the same item twice returns the instance stored on the first call.
        CompatMenuItem wrapper = this.menuItemWrappers.get(item);
        if (wrapper == null) {
        	//根据不同版本创建不同的MenuItem
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                wrapper = new MenuItemWrapperApi16(item);
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                wrapper = new MenuItemWrapperApi14(item);
            else
                throw new UnsupportedOperationException();
            this.menuItemWrappers.put(item, wrapper);
        }
        return wrapper;
    }
   
    
    /**
     * Same caching as wrapMenuItem, but every supported level uses SubMenuWrapper and anything
     * below ICE_CREAM_SANDWICH throws.
     */
    final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu == null) {
            return null;
        }
        if (this.subMenuWrappers == null) {
            this.subMenuWrappers = new HashMap<SubMenu, SubMenu>();
        }
        SubMenu wrapper = this.subMenuWrappers.get(subMenu);
        if (wrapper == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                wrapper = new SubMenuWrapper(subMenu);
            else
                throw new UnsupportedOperationException();
            this.subMenuWrappers.put(subMenu, wrapper);
        }
        return wrapper;
    }
}
