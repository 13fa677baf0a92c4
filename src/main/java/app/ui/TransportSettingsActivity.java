/*
 * Edits the STUN and transport settings of a UserAccount passed in the "User" extra. The toggle
 * sets enableStun to 1 or 0 and enables or blocks the server and port rows. A list click stores
 * the chosen transport index. Pressing Back copies the port and server text into the account and
 * returns it as the result.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dradenix.R;

public class TransportSettingsActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {

	private EditText serverET;
	private EditText portET;
	private String[] list;
	private static String defaultTransport;
	private UserAccount account;
	private ListView lv;
	private int selectedType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses app from BaseActivity.onCreate, so it must follow super.onCreate; the matching
		// removal in onDestroy comes before super.onDestroy for the same reason.
		this.app.activities.add(this);
		this.setContentView(R.layout.activity_transports);
		TextView tv = (TextView) findViewById(R.id.titlename);
		tv.setText(R.string.transport_title);

		this.serverET = (EditText) this.findViewById(R.id.tarsnport_et_server);
		this.portET = (EditText) this.findViewById(R.id.tarsnport_et_port);

		ToggleButton tb = (ToggleButton) this.findViewById(R.id.transport_enablestun);
		// The listener is attached before setChecked, so setChecked fires onCheckedChanged when it
		// changes the state. That writes back the same enableStun value and applies the rows,
		// which the next line does again.
		tb.setOnCheckedChangeListener(this);

		Intent intent = this.getIntent();
		this.account = (UserAccount) intent.getSerializableExtra("User");
		tb.setChecked(this.account.enableStun == 1);
		this.controlTransportRow(this.account.enableStun == 1);

		if (this.account.stunServer != null) {
			this.serverET.setText(this.account.stunServer);
		}

		this.portET.setText("" + this.account.stunPort);

		this.selectedType = this.account.transport;

		list = this.getResources().getStringArray(R.array.transports_type);

		this.lv = (ListView) this.findViewById(R.id.transports_lv);

		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.view_transport_item, list);

		this.lv.setAdapter(adapter);
		this.lv.setItemsCanFocus(false);
		this.lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.lv.setOnItemClickListener(this);

		// selectedType is the stored transport index into transports_type, so this marks the
		// current choice.
		this.lv.setItemChecked(this.selectedType, true);
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			this.account.enableStun = 1;
			this.controlTransportRow(true);
		} else {
			this.account.enableStun = 0;
			this.controlTransportRow(false);
		}
	}

	private void controlTransportRow(boolean enable) {
		LinearLayout ll;
		if (enable) {
			ll = (LinearLayout) findViewById(R.id.tr_server);
			ll.setClickable(true);
			ll.setFocusable(true);
			ll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			
			ll = (LinearLayout) findViewById(R.id.tr_port);
			ll.setClickable(true);
			ll.setFocusable(true);
			ll.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		} else {
			ll = (LinearLayout) findViewById(R.id.tr_server);
			// Blocking descendant focus before clearFocus stops the EditTexts inside from taking
			// focus back; clearFocus on a group also drops focus held by a child.
			ll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			ll.clearFocus();
			ll.setClickable(false);
			ll.setFocusable(false);
			
			ll = (LinearLayout) findViewById(R.id.tr_port);
			ll.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			ll.clearFocus();
			ll.setClickable(false);
			ll.setFocusable(false);
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is stored as the transport index, the same index used to check the row in
		// onCreate.
		this.account.transport = position;
	}

	@Override
	public void onDestroy() {
		this.app.activities.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// 5060 is the fallback passed for the port, and the server text is trimmed. The result
			// is set here, before the default Back handling finishes the activity, with
			// R.id.login_edit_transport as the result code.
			this.account.stunPort = SipUri.parseInt(this.portET.getText().toString(), 5060);
			this.account.stunServer = this.serverET.getText().toString().trim();
			intent.putExtra("User", this.account);
			this.setResult(R.id.login_edit_transport, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

}
