/*
 * Holds at most one detached view per layout resource id so the same view can be handed back
 * later. Callers store views with cacheView and claim them with takeView, which gives out each
 * stored view only once. recycleAll passes every view still held, with the recycler, to
 * Parcelled.recycleView and then empties the map.
 */
package app.ui;

import android.util.SparseArray;
import android.view.View;

import com.dradenix.R;

public final class LayoutViewCache {
    public Parcelled recycler;
    public SparseArray<View> viewCache;

    /**
     * Leaves viewCache null, so it must be assigned before any cache method runs or they throw
     * NullPointerException.
     */
    public LayoutViewCache() {}

    public LayoutViewCache(Parcelled recycler) {
        this.recycler = recycler;
        viewCache = new SparseArray<View>();
    }

    /**
     * Storing a second view under the same id replaces the first, which recycleAll then never
     * sees.
     */
    public final void cacheView(
            int layoutResId,
            View view)
    {
        viewCache.put(layoutResId, view);
    }

    /**
     * Returns null when nothing is stored; otherwise the entry is removed, so after one
     * cacheView(id, v), takeView(id) gives v and then null.
     */
    public final View takeView(int layoutResId) {
        View result = viewCache.get(layoutResId);
        if (result != null)
            viewCache.delete(layoutResId);
        return result;
    }

    public final void recycleAll() {
        final SparseArray<View> viewCache = this.viewCache;
        // The size is read once, which holds because nothing in the loop changes the map.
        final int viewCacheCount = viewCache.size();

        for (int i = 0; i < viewCacheCount; ++i) {
            View valueView = viewCache.valueAt(i);
            // Null entries are skipped; clear afterwards drops them too, leaving the cache empty
            // and reusable.
            if (valueView != null)
                Parcelled.recycleView(recycler, valueView);
        }
        viewCache.clear();
    }

    /**
     * Layout ids from R.layout, usable as keys for this cache.
     */
    public final static int abc_action_bar_decor = R.layout.abc_action_bar_decor;
    public final static int abc_action_bar_decor_include = R.layout.abc_action_bar_decor_include;
    public final static int abc_action_bar_decor_overlay = R.layout.abc_action_bar_decor_overlay;
    public final static int abc_action_bar_home = R.layout.abc_action_bar_home;
    public final static int abc_action_bar_tab = R.layout.abc_action_bar_tab;
    public final static int abc_action_bar_tabbar = R.layout.abc_action_bar_tabbar;
    public final static int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
    public final static int abc_action_bar_view_list_nav_layout = R.layout.abc_action_bar_view_list_nav_layout;
    public final static int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
    public final static int abc_action_menu_layout = R.layout.abc_action_menu_layout;
    public final static int abc_action_mode_bar = R.layout.abc_action_mode_bar;
    public final static int abc_action_mode_close_item = R.layout.abc_action_mode_close_item;
    public final static int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
    public final static int abc_activity_chooser_view_include = R.layout.abc_activity_chooser_view_include;
    public final static int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
    public final static int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
    public final static int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
    public final static int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
    public final static int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
    public final static int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
    public final static int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
    public final static int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
    public final static int abc_search_view = R.layout.abc_search_view;
    public final static int abc_simple_decor = R.layout.abc_simple_decor;
    public final static int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
}
