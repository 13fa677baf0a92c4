/*
 * Loads the UserAccount from the "User" extra into three text fields. On the Back key it copies
 * the trimmed text back into the account and sets it as the result. The default back handling then
 * closes the activity. From onCreate to onDestroy the activity is listed in app.activities.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dradenix.R;

/**
 * Edits the display name, the authorization name and the user domain of the UserAccount from the
 * "User" extra and returns the account as the result when Back is pressed.
 */
public class NamesEditActivity extends BaseActivity {

	private EditText displayNameET;
	private EditText authorET;
	private EditText domainET;
	private UserAccount account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.app.activities.add(this);
		this.setContentView(R.layout.activity_names);
		((TextView) findViewById(R.id.titlename)).setText(R.string.names_title);
		this.displayNameET = (EditText) findViewById(R.id.names_edit_dispalyname);
		this.authorET = (EditText) findViewById(R.id.names_edit_authorizationname);
		this.domainET = (EditText) findViewById(R.id.names_edit_domain);
		// The starter must put a UserAccount under "User". If it is missing, this is null and the
		// setText calls below throw.
		this.account = (UserAccount) getIntent().getSerializableExtra("User");
		this.displayNameET.setText(this.account.displayName);
		this.authorET.setText(this.account.authName);
		this.domainET.setText(this.account.userDomain);
	}

	@Override
	protected void onDestroy() {
		this.app.activities.remove(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back sets a result, and it does so before super.onKeyDown finishes the activity, so
		// the result is in place when the activity closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Surrounding spaces are dropped, so " alice " is stored as "alice".
			this.account.displayName = this.displayNameET.getText().toString().trim();
			this.account.authName = this.authorET.getText().toString().trim();
			this.account.userDomain = this.domainET.getText().toString().trim();
			// The result code is the id R.id.login_edit_names rather than RESULT_OK, and the
			// caller must match on it.
			this.setResult(R.id.login_edit_names, new Intent().putExtra("User", this.account));
		}
		return super.onKeyDown(keyCode, event);
	}
}
