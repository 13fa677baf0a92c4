/*
 * Adapts a framework ActionMode to the ActionCallback type. The nested Factory builds one wrapper
 * for each wrapped context and action mode it is given. The title-hint methods work on the
 * actionMode field inherited from ActionCallback.
 */
package app.ui;

import android.content.Context;
import android.view.ActionMode;

/**
 * Wraps a framework {@link ActionMode}.
 */
public final class ActionModeWrapper extends ActionCallback
{

    public static final class Factory extends ActionCallback.Factory
    {
        public Factory(Context context, CallbackHost.Factory factory)
        {
            super(context, factory);
        }

        @Override
        protected final ActionCallback createActionMode(Context wrappedContext, ActionMode actionMode)
        {
            return new ActionModeWrapper(wrappedContext, actionMode);
        }
    }

    public ActionModeWrapper(Context context, ActionMode actionMode)
    {
        super(context, actionMode);
    }

 
    /**
     * Each title-hint method hands the call to the wrapped framework action mode, so the platform
     * decides the behaviour.
     */
    @Override
    public final boolean getTitleOptionalHint()
    {
        return actionMode.getTitleOptionalHint();
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional)
    {
        actionMode.setTitleOptionalHint(titleOptional);
    }
    
    @Override
    public final boolean isTitleOptional()
    {
        return actionMode.isTitleOptional();
    }
}
