/*
 * Re-queries the controller's index with the shared search query, stores the matches on the
 * adapter, rebuilds its items and redraws the list.
 */
package app.ui;

final class AdapterRefreshTask implements Runnable {
	private SearchController.SearchResultsAdapter adapter;

	AdapterRefreshTask(SearchController.SearchResultsAdapter adapter) {
		this.adapter = adapter;
	}

	public final void run() {
		this.adapter.results = this.adapter.controller.searchIndex
				.list(SearchController.query);

		this.adapter.refreshItems();
		this.adapter.notifyDataSetChanged();
	}
}
