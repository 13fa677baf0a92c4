package app.ui;

import android.database.DataSetObserver;

final class AdapterObserver extends DataSetObserver {
	
	private AdapterBridge adapter;
	
	AdapterObserver(AdapterBridge bridge) {
		adapter = bridge;
	}
	@Override
	public void onChanged() {
		super.onChanged();
		adapter.target.notifyDataSetChanged();
	}
	@Override
	public void onInvalidated() {
		super.onInvalidated();
		adapter.target.notifyDataSetInvalidated();
	}
}
