/*
 * Login screen that edits a single UserAccount and drives SIP registration through
 * sipAccountManager. The account comes from the manager's default or is a new empty one;
 * populateForm copies it into the fields on every resume, and readForm copies the fields back
 * before a login attempt or before the account is handed to an editor activity. attemptLogin
 * registers when the status is 0 and shows a progress dialog. While resumed the activity observes
 * the manager and posts LoginRefreshTask on each notification. onAccountResult turns status 0, 1
 * and 2 into a failure message, a switch to PortTabActivity, or a kept-up progress dialog.
 */
package com.dradenix.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dradenix.R;

import java.util.Observable;
import java.util.Observer;

import app.ui.AboutActivity;
import app.ui.AccountListActivity;
import app.ui.AlertOkListener;
import app.ui.AppContext;
import app.ui.BaseActivity;
import app.ui.LoginRefreshTask;
import app.ui.NamesEditActivity;
import app.ui.ProgressCancelListener;
import app.ui.TransportSettingsActivity;
import app.ui.UserAccount;

public class PortActivityLogin extends BaseActivity implements
        Observer, View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private PortActivityLogin activity;//本类

    private ProgressDialog progressDialog;//设置进度框

    private UserAccount account;//用户对象

    private String[] transportTypes;//传输类型名称数组

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        activity = this;
        // Registered in the shared activity list so the application's release() can finish it;
        // onDestroy removes it again.
        app.activities.add(this);
        setContentView(R.layout.activity_login);


        findViewById(R.id.login_show_advance_setting).setOnClickListener(this);

        findViewById(R.id.login_user_register).setOnClickListener(this);

        ((ToggleButton) findViewById(R.id.login_remember_me))
                .setOnCheckedChangeListener(this);

        findViewById(R.id.login_show_accounts).setOnClickListener(this);

        findViewById(R.id.login_show_about).setOnClickListener(this);

        findViewById(R.id.login_edit_names).setOnClickListener(this);

        findViewById(R.id.login_edit_transport).setOnClickListener(this);

        findViewById(R.id.login_enable_log).setOnClickListener(this);

        // Falls back to an empty account when the manager has no default, so the rest of the class
        // can assume account is non-null.
        account = sipAccountManager.getDefaultAccount();
        if (account == null) {
            account = new UserAccount();
        }
        transportTypes = getResources().getStringArray(R.array.transports_type);

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Observed only between onResume and onPause, so a paused login screen receives no
        // registration updates.
        sipAccountManager.addObserver(this);
        // onResume runs after onActivityResult, so an account replaced by an editor is shown here
        // when the screen comes back.
        populateForm(account);
    }

    @Override
    protected void onPause() {

        super.onPause();
        sipAccountManager.deleteObserver(this);
    }


    private void populateForm(UserAccount account) {

        if (account != null) {
            EditText view = (EditText) findViewById(R.id.login_edit_username);
            if (account.name != null) {
                view.setText(account.name);
            }

            view = (EditText) findViewById(R.id.login_edit_password);
            if (account.password != null) {
                view.setText(account.password);
            }

            view = (EditText) findViewById(R.id.login_edit_server);
            if (account.server != null) {
                view.setText(account.server);
            }

            view = (EditText) findViewById(R.id.login_edit_port);
            // A port of 0 means unset and is shown as the SIP default 5060; readForm turns empty
            // port text back into 0.
            view.setText(String.valueOf((account.port == 0) ? 5060
                    : account.port));



            ((ToggleButton) findViewById(R.id.login_remember_me))
                    .setChecked(account.rememberMe == 1);

            ((ToggleButton) findViewById(R.id.login_enable_log_toggle))
                    .setChecked(account.enableLog == 1);


            ((TextView) findViewById(R.id.transport_summary))
                    .setText(transportTypes[account.transport]);


            ((TextView) findViewById(R.id.names_summary))
                    .setText(account.authName);


        }
    }


    /**
     * Only the four text fields are read; the toggles and summaries are not, because their own
     * handlers write to the account directly.
     */
    private void readForm(UserAccount account) {

        String value;

        if (account != null) {
            EditText view = (EditText) findViewById(R.id.login_edit_username);
            value = view.getText().toString();
            account.name = value;

            view = (EditText) findViewById(R.id.login_edit_password);
            value = view.getText().toString();
            account.password = value;


            view = (EditText) findViewById(R.id.login_edit_server);
            value = view.getText().toString();
            account.server = value;

            view = (EditText) findViewById(R.id.login_edit_port);
            value = view.getText().toString();
            // Blank or whitespace-only port text stores 0; text that is not a number makes
            // Integer.parseInt throw NumberFormatException.
            if (value != null && value.trim().length() > 0) {
                account.port = Integer.parseInt(value);
            } else {
                account.port = 0;
            }


        }
    }

    /**
     * An invalid form only shows an alert. Status 1 (already registered) returns at once, status 2
     * (registering) only shows the progress dialog, and any other status does nothing.
     */
    private void attemptLogin() {
        readForm(account);
        if (!account.isValid()) {
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.noti_icon)
                    .setMessage(R.string.login_input_tips)
                    .setTitle(android.R.string.dialog_alert_title)
                    .setPositiveButton(android.R.string.ok,
                            new AlertOkListener(this))
                    .show();
        } else {
            // 状态：0 未注册，1 已注册，2 注册中
            switch (sipAccountManager.getStatus()) {
                case 0:

                    sipAccountManager.addAccount(account);

                    // Transport and logging are taken from the manager's default account after
                    // addAccount, e.g. enableLog 1 turns SDK logging on.
                    app.session.initializeSdk(sipAccountManager.getDefaultAccount().transport,
                                              sipAccountManager.getDefaultAccount().enableLog == 1);

                    // A return of 0 counts as started: the progress dialog stays up until a later
                    // status change dismisses it. Any other value only shows a toast.
                    if (sipAccountManager.register(networkGate, sipCallHandler, settingsStore) == 0) {
                        showProgress();
                    } else {
                        Toast.makeText(this, R.string.register_failed_tips,
                                Toast.LENGTH_LONG).show();
                    }
                    break;

                case 1:

                    return;

                case 2:

                    showProgress();
                    break;
            }
        }
    }

    /**
     * Creates the dialog once, and configures and shows it only when it is not already visible, so
     * repeated calls while registering never stack dialogs.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, 0);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.login_login_tips));
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminate(false);
            // Back cancels the dialog through ProgressCancelListener, but a touch outside it does
            // not.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));
            progressDialog.show();
        }
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void update(Observable observable, Object data) {

        // Observable notifies on whatever thread changed the manager, so the UI work is posted to
        // the UI thread.
        this.runOnUiThread(new LoginRefreshTask(this));
    }

    /**
     * Status 0 shows the manager's status text when there is one and closes the dialog; 1 closes
     * it and opens the tab screen; 2 keeps the dialog showing.
     */
    public final void onAccountResult() {
        switch (sipAccountManager.getStatus()) {
            case 0:
                String text = sipAccountManager.getStatusText();
                if (text != null) {
                    Toast.makeText(this, text, Toast.LENGTH_LONG).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;

            case 1:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                startActivity(new Intent(this, PortTabActivity.class));
                // Finished so that back from the tab screen does not return to login.
                finish();
                break;

            case 2:

                showProgress();
                break;
        }
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.login_show_advance_setting:
                View advanceView = findViewById(R.id.advance_settings);
                ImageView indicate = (ImageView) findViewById(R.id.login_indicate);

                TextView aboutSummary = (TextView) findViewById(R.id.about_summary);

                TextView text = (TextView) findViewById(R.id.login_indicate_text);
                // Each click flips the advanced section between GONE and VISIBLE, and swaps the
                // arrow and label with it.
                if (advanceView.getVisibility() == View.GONE) {
                    advanceView.setVisibility(View.VISIBLE);
                    indicate.setImageResource(R.drawable.login_arrow_down);
                    text.setText(R.string.login_hide_options);

                    // This value is shown if the package lookup throws NameNotFoundException.
                    String versionName = "0.0";
                    try {
                        versionName = getApplication().getPackageManager()
                                                      .getPackageInfo(getApplication().getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                    }

                    aboutSummary.setText(getString(R.string.app_name) + " "
                            + versionName);
                } else {
                    indicate.setImageResource(R.drawable.login_arrow_right);
                    advanceView.setVisibility(View.GONE);
                    text.setText(R.string.login_show_options);
                }
                break;

            case R.id.login_show_about:

                // Typed values are saved into the account first, because onResume repopulates the
                // form from the account when this screen returns.
                readForm(account);
                startActivity(new Intent(activity, AboutActivity.class));
                break;

            case R.id.login_show_accounts:

                // The view id doubles as the request code.
                startActivityForResult(new Intent(activity,
                                                  AccountListActivity.class),
                        R.id.login_show_accounts);
                break;

            case R.id.login_user_register:

                attemptLogin();
                break;

            case R.id.login_edit_names:

                // The account goes through the Bundle under "User" as a serialized copy, so the
                // edited values come back as a new object in onActivityResult.
                readForm(account);

                Bundle bundle = new Bundle();
                bundle.putSerializable("User", account);

                Intent intent = new Intent(activity, NamesEditActivity.class)
                        .putExtras(bundle);
                startActivityForResult(intent, R.id.login_edit_names);
                break;

            case R.id.login_edit_transport:

                readForm(account);
                Bundle transportBundle = new Bundle();
                transportBundle.putSerializable("User", account);

                Intent transportIntent = new Intent(activity,
                        TransportSettingsActivity.class).putExtras(transportBundle);

                startActivityForResult(transportIntent, R.id.login_edit_transport);
                break;

            case R.id.login_enable_log:
                // The click arrives on the row, so the toggle is flipped by hand and its new state
                // is copied into enableLog as 1 or 0.
                ToggleButton toggle = (ToggleButton) findViewById(R.id.login_enable_log_toggle);
                toggle.setChecked(!toggle.isChecked());
                account.enableLog = (toggle.isChecked() ? 1 : 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on resultCode, comparing it with the same view ids that serve as request codes.
        switch (resultCode) {
            case R.id.login_show_accounts:
                UserAccount account = sipAccountManager.getDefaultAccount();
                // The form is repopulated only when the manager's default is a different object
                // from the one being edited.
                if (account != null && account != this.account) {
                    this.account = account;
                    populateForm(this.account);
                }
                break;

            case R.id.login_edit_names:
                // Replaces the account with the returned copy; the following onResume displays it.
                this.account = (UserAccount) data.getSerializableExtra("User");
                break;

            case R.id.login_edit_transport:
                this.account = (UserAccount) data.getSerializableExtra("User");
                // Unlike the names editor, the transport result is also pushed to the manager.
                sipAccountManager.updateAccount(this.account);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        int id = buttonView.getId();
        switch (id) {

            case R.id.login_remember_me:

                // Stored as 1 or 0, the same encoding populateForm reads back.
                account.rememberMe = (isChecked ? 1 : 0);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the progress dialog is showing, back goes to the default handling instead of
            // stopping the AppContext service and closing.
            if ((progressDialog == null) || !progressDialog.isShowing()) {
                activity.stopService(new Intent(activity, AppContext.class));
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {

        app.activities.remove(this);
        super.onDestroy();
    }
}
