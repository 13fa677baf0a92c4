package app.ui;

import android.content.Context;
import android.view.ActionMode;

public class TaskBackedActionSession extends BaseActionTask {
	public TaskBackedActionSession(Host paramHost) {
		super(paramHost);
	}

	/**
	 * Unlike TaskBackedSession, this builds the task without calling prepare().
	 */
	@Override
	public Action createTask() {
		return new ActionTask(this.host, this.host);
	}

	/**
	 * Both overrides wrap the platform ActionMode through ActionModeWrapper.
	 */
	@Override
	final ActionCallback.Factory createCallback(Context paramContext, CallbackHost.Factory paramFactory) {
		return new ActionModeWrapper.Factory(paramContext, paramFactory);
	}

	@Override
	final ActionCallback createWrapper(Context paramContext, ActionMode paramActionMode) {
		return new ActionModeWrapper(paramContext, paramActionMode);
	}
}
