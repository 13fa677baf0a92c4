/*
 * Holds string resource ids as public int constants copied from R.string, and also serves as an
 * ActionModeCallbacks.Callback tied to an ActionModeHelper. Only onStart does any work, by
 * consulting the helper through ActionModeHelper.checkActionMode. onStop returns at once.
 */
package app.ui;

import com.dradenix.R;

public final class AppCompatStrings implements ActionModeCallbacks.Callback {

    public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public static final int abc_action_mode_done = R.string.abc_action_mode_done;
    public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    /**
     * The one-argument constructor sets this field. The no-argument constructor leaves it null,
     * and onStart then passes that null to checkActionMode unchanged.
     */
    public ActionModeHelper helper;
    public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;

    public AppCompatStrings(ActionModeHelper actionModeHelper) {
         helper = actionModeHelper;
    }

    @Override
    public final void onStart() {

        // The result is only compared with null. When it is non-null the method is called a second
        // time, and that result is discarded too.
        if (ActionModeHelper.checkActionMode(helper) != null) {
            ActionModeHelper.checkActionMode(helper);
        }

    }

    @Override
    public final void onStop() {

        return;
    }

    public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;

    /**
     * Leaves helper null.
     */
    public AppCompatStrings() {

    }

}
