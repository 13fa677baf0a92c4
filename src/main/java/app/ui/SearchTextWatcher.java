package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the shared search query in step with the search box: on every text change it copies the
 * field's full text into the static query and signals the controller's notifier with null
 * arguments; the other two callbacks do nothing.
 */
final class SearchTextWatcher implements TextWatcher {
	private SearchController controller;

	SearchTextWatcher(SearchController controller) {
		this.controller = controller;
	}

	/**
	 * Invoked each time the input text changes.
	 */
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		SearchController.query = this.controller.editText.getEditableText()
				.toString();
		this.controller.notifier.update(null, null);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void afterTextChanged(Editable s) {
	}
}
