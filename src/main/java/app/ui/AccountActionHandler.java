/*
 * Shows the call history as a list and lets the user act on its rows: a tap redials the record's
 * party, a long press asks before deleting it, and an options-menu entry clears the history. The
 * inner adapter builds its rows from historyStore's records, run through a default
 * HistoryFilterItem, and registers itself as an Observer of that record list. Each update rebuilds
 * the filtered list on the main thread. onDestroy removes the observer again. Rows are only built
 * for record kinds 2, 3 and 4.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import app.ui.CallFilters.HistoryFilterItem;

/**
 * Activity listing the call history.
 */
public class AccountActionHandler extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private static int REQUEST_CODE_A = 1;

	private static int REQUEST_CODE_B = 2;

	/**
	 * Set in onCreate and used as the Context for the adapter's inflater, toasts and date
	 * formatting.
	 */
	AccountActionHandler self;

	/** The list view. */
	ListView listView;

	/** The adapter. */
	private HistoryAdapter adapter;

	private static int MENU_CLEAR_ID;

	private static int MENU_OTHER_ID;

	/** The selected position. */
	private int selectedPosition;

	/** The selected record. */
	private Call selectedRecord;

	/** The more click listener. */
	HistoryClickListener moreClickListener = new HistoryClickListener(this);

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed in onDestroy, so app.activities holds the activity only
		// while it exists.
		app.activities.add(this);
		setContentView(R.layout.activity_history);
		// Must be assigned before the adapter is built below, since the adapter's constructor
		// calls LayoutInflater.from(self).
		self = this;
		((TextView) findViewById(R.id.titlename)).setText(R.string.tab_history);	
		adapter=new HistoryAdapter();
		listView =(ListView)findViewById(R.id.screen_tab_history_listView);
        listView.setAdapter(adapter);
	    listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);

	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> l, View v, int pos, long id) {
		// Any account status other than 1 shows the login prompt and dials nothing.
		if (sipAccountManager.getStatus() != 1) {
			Toast.makeText(getApplicationContext(), R.string.please_login_tips, Toast.LENGTH_LONG).show();
			return;
		}
		// The tapped record is also kept in selectedRecord.
		selectedRecord = (Call) l.getItemAtPosition(pos);

		if (selectedRecord != null) {
			long callId;
			try {
				callId = callManager.dial(sipCallHandler, sipAccountManager.getDefaultAccount(), webClient, selectedRecord.displayName,
						selectedRecord.remoteParty);
				// Only a positive call id is handed to app.setTimeout; zero or a negative id shows
				// the failure toast and stops.
				if (callId > 0L && callId != -1L) {
					app.setTimeout(callId);
				} else {
					Toast.makeText(self,R.string.call_failed_tips,Toast.LENGTH_LONG).show();
					return;
				}
			} catch (SipAccountException e) {
				e.printStackTrace();
				Toast.makeText(self,R.string.call_failed_tips,Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Keeps the pressed position and passes the record to ConfirmClickListener, so the deletion
	 * only happens if the positive button is chosen; cancel just closes the dialog. Returning true
	 * consumes the press, so no tap follows it.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> l, View v, int pos, long id) {
		final Call item = (Call) adapter.getItem(pos);
		selectedPosition = pos;
		new AlertDialog.Builder(this).setIcon(R.drawable.noti_icon).setMessage(R.string.message_delete_tips)
				.setTitle(R.string.message_delete_title).setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(R.string.message_positive, new ConfirmClickListener(this, item)).show();
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the value matched by case 0 in onOptionsItemSelected.
		menu.add(0, 0, 0, "Clear entries");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// True is returned whether or not the id matched.
		switch (item.getItemId()) {
		case 0:
			historyStore.clearHistory(new HistoryFilterItem());
			break;
		}
		return true;
	}


	@Override
	protected void onDestroy() {
		app.activities.remove(this);
	    // Detaches the observer added in the adapter's constructor, so the record list stops
	    // calling update on this adapter.
	    historyStore.getRecords().deleteObserver(adapter);
		super.onDestroy();
	}

	/**
	 * The Class HistoryAdapter.
	 */
	final class HistoryAdapter extends BaseAdapter implements Observer {

		/** The view type of calls, of any other kind and of a missing item. */
		private static final int VIEW_TYPE_NONE = 0;

		/** The view type of a message (kind 5). */
		private static final int VIEW_TYPE_MESSAGE = 1;

		/** The view type of a record of kind 7. */
		private static final int VIEW_TYPE_KIND_7 = 2;

		/** The number of view types. */
		private static final int VIEW_TYPE_COUNT = 3;

		/** The handler. */
		private final Handler handler = new Handler();

		/** The inflater. */
		private final LayoutInflater inflater;

		/** The activity. */
		private AccountActionHandler activity;

		/**
		 * The filtered snapshot the list shows. update replaces it with a newly filtered list.
		 */
		private ArrayList items;

		/**
		 * Instantiates a new history adapter.
		 */
		HistoryAdapter() {
			activity = AccountActionHandler.this;
			inflater = LayoutInflater.from(self);
			// The initial list comes from the store's records filtered by a default
			// HistoryFilterItem. After that the adapter subscribes, so later changes arrive
			// through update.
			AccountList accountList =historyStore.getRecords();
			HistoryFilterItem filter =new HistoryFilterItem();
			items=CallEventSink.filter(accountList.records,filter);
			historyStore.getRecords().addObserver(this);
		}

		/**
		 * Drops the row from the local snapshot and asks the store to delete the same index. A
		 * null list or a position at or past the end is ignored.
		 */
		private void removeItem(int position) {
			if(items!=null&&position<items.size()){
				if(position!=items.size()){
					items.remove(position);
					activity.historyStore.deleteHistoryItem(position);
					if(items!=null){
						notifyDataSetChanged();
					}
				}
			}
		}


		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getViewTypeCount()
		 */
		@Override
		public final int getViewTypeCount() {
			return VIEW_TYPE_COUNT;
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItemViewType(int)
		 */
		@Override
		public final int getItemViewType(int position) {
			// A missing item maps to type 0, kind 5 to 1 and kind 7 to 2. For example, kind 3
			// falls to the default and gets type 0.
			final Call item = (Call) getItem(position);
			if (item == null) {
				return VIEW_TYPE_NONE;
			}
			switch (item.kind) {
			case 5:
				return VIEW_TYPE_MESSAGE;
			case 7:
				return VIEW_TYPE_KIND_7;
			default:
				return VIEW_TYPE_NONE;
			}
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public final int getCount() {
			// Counts the filtered snapshot, not the store's full record list.
			return items.size();
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public final Object getItem(int position) {
			return items.get(position);
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public final long getItemId(int position) {
			// The row id is simply its position in the snapshot.
			return position;
		}

		/*
		 * (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View,android.view.ViewGroup)
		 */
		@Override
		public final View getView(final int position, View convertView,
				ViewGroup parent) {
			Call item = (Call) getItem(position);
			if (item == null) {
				return null;
			}
			if (convertView == null) {
				// A new row is inflated for the call kinds 2, 3 and 4. For any other kind with no
				// recycled view, nothing is built.
				switch (item.kind) {
				case 2:
				case 3:
				case 4:{
					convertView = inflater.inflate(
							R.layout.history_detail_item, null);
				}
					break;
				default:
					return null;
				}
			}
			// An empty or null display name falls back to resolving remoteParty through
			// contactLoader.
			String remoteName=item.displayName;
			if(remoteName==null||"".equals(remoteName)){
				remoteName = NameResolver.resolveName(
						item.remoteParty, contactLoader);
			}
			if (item != null
					&& (item.kind == 2 || item.kind == 3 || item.kind == 4)) {
				TextView avType = (TextView) convertView
						.findViewById(R.id.history_detail_avType);
				ImageView history_detail_call_type = (ImageView) convertView
						.findViewById(R.id.history_detail_call_type);
				TextView history_detail_remote = (TextView) convertView
						.findViewById(R.id.history_detail_remote);
				TextView history_detail_call_date = (TextView) convertView
						.findViewById(R.id.history_detail_call_date);
				TextView history_detail_call_time = (TextView) convertView
						.findViewById(R.id.history_detail_call_time);
				View history_detail_more = convertView
						.findViewById(R.id.history_detail_more);
				// The position tag lets the single shared moreClickListener tell which row's
				// button was pressed.
				history_detail_more.setTag(position);
				history_detail_more.setOnClickListener(moreClickListener);
				history_detail_call_date.setText(DateUtils.formatRelative(
						new Date(item.startTime), self));
				// The duration is formatted as a time of day in GMT, so a count of milliseconds
				// reads as a clock with no zone offset. For example, 3,725,000 ms is 3,725 s,
				// which shows as 01:02:05.
				SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
				df.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
				history_detail_call_time.setText(df.format(item.duration));
				history_detail_remote.setText(remoteName);
				// Kind 2 is labelled audio, 4 audio-video and 3 video.
				switch (item.kind) {
				case 2:{
					avType.setText(R.string.av_audio);
				}
					break;
				case 4:{
					avType.setText(R.string.av_avcall);
				}
					break;
				case 3:{
					avType.setText(R.string.av_video);
				}
					break;
				default:
					break;
				}
				// Outgoing and incoming calls get their own icons with gray names. Failed and
				// missed calls share the fail icon and show the name in red.
				switch (item.direction) {
				case Outgoing:
					history_detail_call_type
					.setImageResource(R.drawable.history_detail_callout);
					history_detail_remote
					.setTextColor(getResources()
							.getColor(R.color.text_color_gray));
					break;
				case Incoming:
					history_detail_call_type
					.setImageResource(R.drawable.history_detail_callin);
					history_detail_remote
					.setTextColor(getResources()
							.getColor(R.color.text_color_gray));
					break;
				case Failed:
				case Missed:
					history_detail_call_type
					.setImageResource(R.drawable.history_detail_callfail);
					history_detail_remote
					.setTextColor(getResources()
							.getColor(R.color.text_color_red));
					break;
				default:
					break;
				}
			}
			return convertView;
		}

		/* (non-Javadoc)
		 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
		 */
		@Override
		public final void update(Observable observable, Object data) {
			// Reload the list and notify, both on the main thread (posting this update
			// through the handler when called from another thread).
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
				// Already on the main thread: the snapshot is rebuilt with a fresh default filter
				// and the list view is told to redraw.
				AccountList accountList =activity.historyStore.getRecords();
				HistoryFilterItem filter =new HistoryFilterItem();
				items=CallEventSink.filter(accountList.records,filter);
				notifyDataSetChanged();
			} else {
				handler.post(new DataSetChangedTask(this));
			}
		}
	}

}
