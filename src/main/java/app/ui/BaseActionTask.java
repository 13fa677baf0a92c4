package app.ui;

import android.content.Context;
import android.view.ActionMode;

/**
 * A BaseTask whose subclasses also say how framework action modes are wrapped.
 */
abstract class BaseActionTask extends BaseTask {
	BaseActionTask(Host host) {
		super(host);
	}

	abstract ActionCallback.Factory createCallback(Context context, CallbackHost.Factory factory);

	abstract ActionCallback createWrapper(Context context, ActionMode actionMode);
}
