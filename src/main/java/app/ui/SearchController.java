/*
 * Shows the loaded contacts in a list and builds the rows again whenever the search text or the
 * contact entries change. onCreate wires the list to a SearchResultsAdapter, records the starting
 * text in the static query, and subscribes notifier to the loader's entries. Each notification
 * posts an AdapterRefreshTask to the UI thread. A click on a row opens ContactDetailActivity for
 * that contact, and onDestroy removes the observer again.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenix.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * The contacts tab: the loaded phone contacts, narrowed by name as the search field changes. A row
 * opens the contact's details.
 */
public class SearchController extends BaseActivity implements AdapterView.OnItemClickListener {

	static String query;
	EditText editText;
	ContactLoader searchIndex;
	SearchResultsAdapter adapter;
	/**
	 * Told of each change of the search text and of the loaded contacts; the list is searched
	 * again on the UI thread.
	 */
	final Observer notifier = new Observer() {
		@Override
		public void update(Observable observable, Object change) {
			runOnUiThread(new AdapterRefreshTask(adapter));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		((TextView) findViewById(R.id.titlename)).setText(R.string.tab_contact);
		// searchIndex is the same ContactLoader the base activity holds, so the observer is added
		// to and removed from one entry set.
		this.searchIndex = this.contactLoader;
		// The adapter is created before the observer is added, so a notification never finds
		// adapter null.
		this.adapter = new SearchResultsAdapter(this);
		ListView listView = (ListView) findViewById(R.id.contacts_listView);
		listView.setAdapter(this.adapter);
		listView.setOnItemClickListener(this);
		this.editText = (EditText) findViewById(R.id.contacts_search);
		query = this.editText.getText().toString();
		this.editText.addTextChangedListener(new SearchTextWatcher(this));
		this.searchIndex.getEntries().addObserver(this.notifier);
		// One refresh right away fills the list with what is already loaded, without waiting for a
		// change.
		new AdapterRefreshTask(this.adapter).run();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ContactDetailActivity.class);
		// The row's ContactEntry supplies the id under the "_id" extra; it is the same value
		// getItemId returns.
		intent.putExtra("_id", ((ContactEntry) this.adapter.getItem(position)).contactId);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// This undoes the addObserver call of onCreate, so the shared entries stop notifying this
		// destroyed screen.
		this.searchIndex.getEntries().deleteObserver(this.notifier);
		super.onDestroy();
	}

	/** One row per contact of the last search: photo and name. */
	static final class SearchResultsAdapter extends BaseAdapter {
		final SearchController controller;
		ArrayList results = new ArrayList();
		private final ArrayList<ContactEntry> items = new ArrayList<ContactEntry>();

		SearchResultsAdapter(SearchController controller) {
			this.controller = controller;
		}

		/** Shows the rows of the last search in place of the ones shown. */
		final void refreshItems() {
			// Rows change only here, because getCount, getItem and getView all read items and
			// never results.
			this.items.clear();
			this.items.addAll(this.results);
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return this.items.get(position).contactId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView != null ? convertView
					: LayoutInflater.from(this.controller).inflate(R.layout.activity_contacts_lvitem, parent, false);
			ContactEntry contact = this.items.get(position);
			((TextView) row.findViewById(R.id.contacts_item_textView_displayname)).setText(contact.getDisplayName());
			ImageView avatar = (ImageView) row.findViewById(R.id.contacts_item_imageView_avatar);
			Bitmap photo = contact.loadPhoto(this.controller);
			if (photo != null) {
				avatar.setImageBitmap(photo);
			} else {
				avatar.setImageResource(R.drawable.avatar);
			}
			return row;
		}
	}
}
