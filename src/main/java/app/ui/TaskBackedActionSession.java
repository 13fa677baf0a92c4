/*
 * Supplies BaseActionTask's factory methods: an ActionTask given the host as both arguments, plus
 * ActionModeWrapper instances or factories built from a Context and either a callback factory or
 * an ActionMode.
 */
package app.ui;

import android.content.Context;
import android.view.ActionMode;

public class TaskBackedActionSession extends BaseActionTask {
	public TaskBackedActionSession(Host host) {
		super(host);
	}

	@Override
	public Action createTask() {
		return new ActionTask(this.host, this.host);
	}

	@Override
	final ActionCallback.Factory createCallback(Context context, CallbackHost.Factory factory) {
		return new ActionModeWrapper.Factory(context, factory);
	}

	@Override
	final ActionCallback createWrapper(Context context, ActionMode actionMode) {
		return new ActionModeWrapper(context, actionMode);
	}
}
