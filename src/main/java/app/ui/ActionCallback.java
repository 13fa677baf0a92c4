package app.ui;

import android.content.Context;
import android.view.ActionMode;

/**
 * Wraps a framework {@link ActionMode}; subclasses say how the title-optional calls reach it.
 */
public abstract class ActionCallback
{
    /**
     * Makes the wrapper for each framework ActionMode started for the callback it keeps.
     */
    public abstract static class Factory
    {
        final Context context;
        final CallbackHost.Factory callback;

        Factory(Context context, CallbackHost.Factory callback)
        {
            this.context = context;
            this.callback = callback;
        }

        protected abstract ActionCallback createActionMode(Context context, ActionMode actionMode);
    }

    final Context context;
    final ActionMode actionMode;

    ActionCallback(Context context, ActionMode actionMode)
    {
        this.context = context;
        this.actionMode = actionMode;
    }

    public abstract boolean getTitleOptionalHint();

    public abstract void setTitleOptionalHint(boolean titleOptional);

    public abstract boolean isTitleOptional();
}
