package app.ui;

import android.widget.Adapter;
import android.widget.BaseAdapter;

/**
 * Passes the data set changes of a source adapter on to a target adapter.
 */
final class AdapterBridge {
	final BaseAdapter target;

	AdapterBridge(Adapter source, BaseAdapter target) {
		this.target = target;
		source.registerDataSetObserver(new AdapterObserver(this));
	}
}
