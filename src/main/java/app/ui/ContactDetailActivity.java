/*
 * Shows one contact's phone numbers as a selectable list and dials the selected one over the
 * default SIP account. onCreate either loads a known contact through the contact loader, using the
 * intent's "_id", or, for an unknown caller, builds a temporary entry whose list holds the passed
 * number plus two action rows. Clicking a number row makes it the selection that placeCall dials.
 * Clicking an action row opens the system contacts editor; on return the screen waits behind a
 * progress dialog while the loader refills, and cancelling that dialog detaches the loader
 * callback.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenix.R;

import java.util.ArrayList;

public class ContactDetailActivity extends BaseActivity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {

	ContactDetailActivity self;
	public ContactEntry contact;
	/**
	 * Rows shown by the adapter: the contact's own numbers list, or for an unknown caller the new
	 * entry's list, so rows added here are added to that entry.
	 */
	public ArrayList items;
	/**
	 * Row used for dialing and highlighting; it starts at 0, the first row.
	 */
	int selectedIndex;
	private ListView listView;
	DetailAdapter adapter;
	private ProgressDialog progressDialog;
	private ContactEntry newContact;
	
	/**
	 * Request code for the contacts editor launch, compared again in onActivityResult.
	 */
	private int requestCode = 205637;
	/**
	 * Contact id read from the launching intent; -1 means none was given.
	 */
	private int contactId = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail);
		Intent intent = getIntent();
		app.activities.add(this);
		
		listView = (ListView) findViewById(R.id.contact_details_listview);
		findViewById(R.id.detail_audio_call).setOnClickListener(this);
		self = this;
		String tempName = "", tempNumber = "";
		
		if (intent != null) {
			contactId = intent.getIntExtra("_id", -1);
		}
		// Without a loader or a valid id the screen falls back to the name and phone extras and
		// contact stays null.
		if (this.contactLoader != null && contactId != -1){
			contact = contactLoader.getEntry(contactId);
		} else {
			tempName = intent.getStringExtra("name");
			tempNumber = intent.getStringExtra("phone");
		}

		Bitmap bp = null;
		if (contact != null) {
			tempName = contact.getDisplayName();
			items = contact.numbers;
			// The avatar is set only when a photo loads; otherwise the avatar view is left
			// unchanged.
			bp = contact.loadPhoto(this);								
			((TextView)findViewById(R.id.titlename)).setText(contact.getDisplayName());
			if (bp != null) {
				((ImageView)findViewById(R.id.detail_avatar)).setImageBitmap(bp);
			}
		} else {
			((TextView)findViewById(R.id.titlename)).setText(tempName);
			// Unknown caller: row 0 is the passed number, and rows 1 and 2 are action rows whose
			// number field holds the label that onItemClick compares against.
			newContact = new ContactEntry(requestCode, getIntent().getStringExtra("name"));
			items = newContact.numbers;
			items.add(new ContactNumber(DetailItemType.OTHER, getIntent().getStringExtra("phone"), ""));
			items.add(new ContactNumber(DetailItemType.CUSTOM, "Create New Contact", ""));
			items.add(new ContactNumber(DetailItemType.CUSTOM,"Add to Existing Contact",""));
		}
		adapter = new DetailAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Selects the first row so the list matches selectedIndex 0.
		if (items != null && items.size() > 0) {
			listView.setSelection(0);
			adapter.notifyDataSetChanged();
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_audio_call:
			placeCall();
			break;
		default:
			break;
		}
	}

	private boolean canCall(String number){
		// Null and empty numbers are rejected with a tip before the account status is checked.
		boolean noNumber = number == null || "".equals(number);
		if (noNumber) {
			Toast.makeText(ContactDetailActivity.this, R.string.input_number_tips, Toast.LENGTH_SHORT).show();		
			return false;
		}		
		// Status 0 and status 2 each block the call with their own tip; any other status lets it
		// go ahead.
		int loginState = sipAccountManager.getStatus();
		switch (loginState) {
		case 0:
			Toast.makeText(ContactDetailActivity.this, R.string.please_login_tips, Toast.LENGTH_SHORT).show();
			return false;
		case 2:
			Toast.makeText(ContactDetailActivity.this, R.string.inlongin_tips, Toast.LENGTH_SHORT).show();
			return false;
		default:
			break;
		}
		return true;
	}
	/**
	 * Dials the number in the selected row. Spaces are stripped first, so "555 123 4567" is dialed
	 * as "5551234567". An empty row returns silently, while with no rows at all number stays null
	 * and canCall shows the input tip.
	 */
	private void placeCall() {		
		String name = null;
		if (contact != null) {
			name = contact.getDisplayName();
		}
		String number = null;
		long callID = -1;
		if (items != null && items.size() > 0) {
			number = ((ContactNumber)items.get(selectedIndex)).number;
			if (number == null || "".equals(number)) {
				return;
			}
			number = number.replace(" ", "");
		}
		if(!canCall(number)){
			return;
		}
		
		// A SipAccountException leaves callID at -1, which falls through to the failure toast
		// below.
		try {
			UserAccount accountName = sipAccountManager.getDefaultAccount();
			callID = callManager.dial(sipCallHandler, accountName, webClient, name, number);
		} catch (SipAccountException e) {
			e.printStackTrace();
		}
		
		// Only a positive call id gets a timeout registered; zero or a negative id counts as a
		// failed call.
		if(callID > 0 && callID != -1){
			app.setTimeout(callID);
		} else {
			Toast.makeText(this, R.string.call_failed_tips, Toast.LENGTH_LONG).show();
		}
	}

	private void placeCallFallback() {		
		String name = null;
		if (contact != null) {
			name = contact.getDisplayName();
		}
		String number = null;
		long callID = -1;
		if (items != null && items.size() > 0) {
			number = ((ContactNumber)items.get(selectedIndex)).number;
			if (number == null || "".equals(number)) {
				return;
			}
			number = number.replace(" ", "");
		}
		if(!canCall(number)){
			return;
		}
		
		try {
			UserAccount accountName = sipAccountManager.getDefaultAccount();
			callID = callManager.dial(sipCallHandler, accountName, webClient, name, number);
		} catch (SipAccountException e) {
			e.printStackTrace();
		}
		
		if(callID > 0 && callID != -1){
			app.setTimeout(callID);
		} else {
			Toast.makeText(this, R.string.call_failed_tips, Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions past the end skip the update but still reapply the current selection and
		// redraw.
		if (items.size() > position) {
			ContactNumber contactNumber = (ContactNumber) items.get(position);
			// Action rows act only while no contact is loaded; with a contact every row is just
			// selectable. The label decides the action: "Create New Contact" opens an insert form
			// prefilled with name and number, and any other label opens the insert-or-edit flow
			// with only the number.
			if (contact == null && contactNumber.type == DetailItemType.CUSTOM) {
				Intent intent = null;
				if (contactNumber.number.compareTo("Create New Contact") == 0) {
					intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
					intent.putExtra("name", newContact.getDisplayName());
					// Row 0 holds the caller's number, added first in onCreate.
					intent.putExtra("phone", ((ContactNumber) items.get(0)).number);
					intent.putExtra("phone_type", ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
				} else {
					intent = new Intent(Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_URI);  
					intent.setType("vnd.android.cursor.item/person");  
					intent.putExtra("phone", ((ContactNumber) items.get(0)).number);
					intent.putExtra("phone_type", ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
				}
				startActivityForResult(intent,requestCode);
			} else {
				selectedIndex = position;
			}
		}
		// The redraw lets getView move the highlight to the new selection.
		listView.setSelection(selectedIndex);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * One dialog is reused, and it is configured and shown only when not already visible, so
	 * repeated calls show a single dialog.
	 */
	private void showProgress(){
		if(this.progressDialog == null){
			this.progressDialog = new ProgressDialog(this, 0);
		}
		if(!this.progressDialog.isShowing()){
			this.progressDialog.setMessage(this.getString(R.string.contact_loading_tips));
			this.progressDialog.setCancelable(true);
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling, whether by the user or from onDestroy, detaches the loader's
					// callback so it stops reporting to this screen.
					ContactDetailActivity.this.contactLoader.setListener(null);					
				}
			});
			this.progressDialog.show();
		}
	}
	
	private void hideProgress(){
		if(this.progressDialog != null){
			this.progressDialog.dismiss();
		}
	}
	
	public static void dismissDialog(ContactDetailActivity contactDetailActivity){
		if(contactDetailActivity.progressDialog != null){
			contactDetailActivity.progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a return from the contacts editor while the loader holds no entries starts the
		// wait, with a callback bound to this activity.
		if (this.requestCode == requestCode && contactLoader.isEmpty()) {
			this.contactLoader.setListener(new ContactLoader.Callback(ContactDetailActivity.this));
			this.showProgress();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Feeds the items list to the ListView and reads it through the activity on each call, so rows
	 * added after construction are seen.
	 */
	final class DetailAdapter extends BaseAdapter {
		private final ContactDetailActivity context;
		private final LayoutInflater inflater;

		private ContactDetailActivity activity;
		private DetailAdapter(ContactDetailActivity activity) {
			// Items and selection are read from the enclosing activity, while the inflater uses
			// the passed activity.
			this.activity = ContactDetailActivity.this;
			context = activity;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public final int getCount() {
			if (activity.items == null) {
				return 0;
			} else {
				return activity.items.size();
			}
		}

		@Override
		public final Object getItem(int position) {
			// Out-of-range positions yield null, and getView then leaves the row's text unfilled.
			if (activity.items != null && activity.items.size() > position) {
				return activity.items.get(position);
			}
			return null;
		}

		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			View newView;
			// Recycled rows are reused as given, so the background is set again on every call.
			if (convertView == null) {
				newView = inflater.inflate(
						R.layout.activity_contact_detail_lvitem, null);
			} else {
				newView = convertView;
			}
			// The selected row uses the divider color and every other row uses white.
			if(position == activity.selectedIndex){
				newView.setBackgroundColor(activity.getResources().getColor(R.color.devider_color));
			} else{
				newView.setBackgroundColor(activity.getResources().getColor(R.color.text_color_white));
			}
			ContactNumber item = (ContactNumber) getItem(position);
			if(item != null){
				// Number rows show the type as title with the number below; action rows of an
				// unknown caller show their label alone with the content line hidden.
				if (activity.contact != null || item.type != DetailItemType.CUSTOM) {
					((TextView)newView.findViewById(R.id.tx_title)).setText(item.type.toString());
					String number = item.number;
					TextView tx_content = (TextView)newView.findViewById(R.id.tx_content);
					tx_content.setText(number);
					tx_content.setVisibility(View.VISIBLE);
				} else {
					((TextView)newView.findViewById(R.id.tx_title)).setText(item.number);
					((TextView)newView.findViewById(R.id.tx_content)).setVisibility(View.GONE);
				}
			}
			return newView;
		}
	}
	@Override
	protected void onDestroy() {
		app.activities.remove(this);
		// Contacts still loading: cancelling the dialog drops the loader's callback to this screen.
		if(this.progressDialog != null && this.progressDialog.isShowing()){
			this.progressDialog.cancel();
		}
		super.onDestroy();
	}
}
