/*
 * Relays each change or invalidation it observes to the adapter currently held in bridge.target,
 * so that adapter's own observers hear of it too.
 */
package app.ui;

import android.database.DataSetObserver;

final class AdapterObserver extends DataSetObserver {
	
	private AdapterBridge bridge;
	
	AdapterObserver(AdapterBridge bridge) {
		this.bridge = bridge;
	}
	@Override
	public void onChanged() {
		super.onChanged();
		bridge.target.notifyDataSetChanged();
	}
	@Override
	public void onInvalidated() {
		super.onInvalidated();
		bridge.target.notifyDataSetInvalidated();
	}
}
