/*
 * Exercises the login screen under Robolectric. open() starts the engine and builds the screen,
 * and fill() types an account aimed at 127.0.0.1. A press of the register button starts an attempt
 * whose progress dialog stays up until TestApp.idle() runs the engine's answer. Child screens
 * opened for a result (names, transport, account list) are closed, and their result is handed to
 * the login between a pause and a resume of its controller. restart() destroys the call context
 * and starts a new engine, so values read afterwards come only from what was stored.
 */
package com.dradenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.dradenix.ui.PortActivityLogin;
import com.dradenix.ui.PortTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AboutActivity;
import app.ui.AccountListActivity;
import app.ui.AppContext;
import app.ui.NamesEditActivity;
import app.ui.SipEngine;
import app.ui.TransportSettingsActivity;
import app.ui.UserAccount;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Replaced by restart() in some tests, so that later asserts read the engine that loaded the
     * stored accounts.
     */
    private SipEngine engine;
    /**
     * Kept so the login can be paused and resumed around a delivered result.
     */
    private ActivityController<PortActivityLogin> screen;
    private PortActivityLogin login;

    /** The engine started with Wi-Fi up and the login screen shown, as after the splash. */
    private void open() {
        engine = TestApp.start();
        screen = Robolectric.buildActivity(PortActivityLogin.class).setup();
        login = screen.get();
    }

    private void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void fill(String name, String password, String port) {
        type(login, R.id.login_edit_username, name);
        type(login, R.id.login_edit_password, password);
        type(login, R.id.login_edit_server, "127.0.0.1");
        type(login, R.id.login_edit_port, port);
    }

    /** The login screen with alice typed in and the advanced rows shown. */
    private void openAdvanced() {
        open();
        fill("alice", "secret", "5060");
        // Shows the advanced rows so the names, transport and log rows can be pressed.
        TestApp.press(login, R.id.login_show_advance_setting);
    }

    private static void back(Activity screen) {
        // Both key halves are sent because an activity acts on back when the key is released, not
        // on the press alone.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Back on a screen that the login opened for a result, then the login comes to the front. */
    private void returnFrom(Activity child) {
        back(child);
        // Back must have finished the child; otherwise no result would have been set.
        assertTrue(child.isFinishing());
        screen.pause();
        // The child's own intent identifies the request, so the login's result handling sees the
        // request it made.
        shadowOf(login).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        // Resume comes after the result, in the order Android uses when a screen returns to the
        // front.
        screen.resume();
    }

    /** The service goes away and starts again: a new engine reads the stored accounts. */
    private SipEngine restart() {
        // The old call context is destroyed first, and the new engine then reads only what was
        // saved.
        engine.callContext.onDestroy();
        return TestApp.start();
    }

    /** The user cancels the progress dialog while the engine has not answered yet. */
    private static void cancelBeforeTheAnswer() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cancel listener is called directly, before any idle lets the engine answer, so the
        // attempt is dropped while still pending. The dialog is then dismissed because calling the
        // listener does not close it.
        shadowOf(dialog).getOnCancelListener().onCancel(dialog);
        dialog.dismiss();
    }

    private static boolean showing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been created yet in this test.
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void loginRegistersTheAccountAndOpensTheTabScreen() {
        open();
        fill("alice", "secret", "5080");
        TestApp.press(login, R.id.login_user_register);

        // Before idle the attempt is pending: the dialog shows and the status is 2. The typed
        // fields and port 5080 are already in the sdk, with transport 0 and log level -1 as the
        // untouched defaults.
        assertTrue(showing());
        assertEquals(2, engine.accountManager.getStatus());
        assertEquals("alice", engine.sdk.userName);
        assertEquals("secret", engine.sdk.password);
        assertEquals(5080, engine.sdk.sipServerPort);
        assertEquals(0, engine.sdk.transport);
        assertEquals(-1, engine.sdk.logLevel);

        // Running queued work delivers the registration answer: status becomes 1, the dialog
        // closes, the tab screen opens, the login finishes, and the account is stored first in the
        // list.
        TestApp.idle();
        assertEquals(1, engine.accountManager.getStatus());
        assertFalse(showing());
        TestApp.next(PortTabActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("alice", ((UserAccount) engine.accountManager.getAccounts().get(0)).name);
    }

    @Test
    public void aFailedRegistrationClosesTheDialogAndSaysWhy() {
        open();
        fill("alice", "secret", "5060");
        TestApp.press(login, R.id.login_user_register);
        // A failure callback closes the dialog and shows its reason text as a toast; the login
        // stays open for another try.
        TestApp.sink().onRegisterFailure("Forbidden", 403);
        assertFalse(showing());
        assertEquals("Forbidden", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // With no usable network register() refuses at once.
        TestApp.network(false, false);
        // With both networks down the press fails at once, so the tip toast appears and the status
        // stays 0.
        TestApp.press(login, R.id.login_user_register);
        assertEquals(login.getString(R.string.register_failed_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(0, engine.accountManager.getStatus());
    }

    @Test
    public void aMissingPasswordShowsTheInputAlert() {
        open();
        type(login, R.id.login_edit_username, "alice");
        TestApp.press(login, R.id.login_user_register);

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Only the user name was typed, so the press stops at an alert and nothing reaches the
        // engine: the sdk user name stays null.
        assertEquals(login.getString(R.string.login_input_tips), shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle lets the dismissal run, and the typed name must survive it.
        TestApp.idle();
        assertFalse(alert.isShowing());
        assertNull(engine.sdk.userName);
        assertEquals("alice", TestApp.text(login, R.id.login_edit_username));
    }

    @Test
    public void cancellingTheProgressEndsTheAttemptAndALoginCanStartAgain() {
        open();
        fill("alice", "secret", "5060");
        TestApp.press(login, R.id.login_user_register);
        cancelBeforeTheAnswer();

        // After a cancel the manager is back at status 0 and not busy, and the sdk is
        // unregistered, so a second press can begin a new attempt.
        assertEquals(0, engine.accountManager.getStatus());
        assertFalse(engine.accountManager.isBusy());
        assertFalse(engine.sdk.registered);

        TestApp.press(login, R.id.login_user_register);
        // The new attempt registers again and waits with status 2.
        assertTrue(showing());
        assertTrue(engine.sdk.registered);
        assertEquals(2, engine.accountManager.getStatus());
    }

    @Test
    public void rememberMeKeepsThePasswordAndTheTypedFieldsComeBack() {
        open();
        fill("alice", "secret", "5060");
        TestApp.press(login, R.id.login_user_register);
        // The first login runs without remember me and is completed by idle, so the account is
        // stored.
        TestApp.idle();

        engine = restart();
        // Without remember me the stored password is empty, while the name and server are still
        // refilled on the next login screen.
        assertEquals("", engine.accountManager.getDefaultAccount().password);
        screen = Robolectric.buildActivity(PortActivityLogin.class).setup();
        login = screen.get();
        assertEquals("alice", TestApp.text(login, R.id.login_edit_username));
        assertEquals("127.0.0.1", TestApp.text(login, R.id.login_edit_server));
        type(login, R.id.login_edit_password, "secret");
        type(login, R.id.login_edit_port, "5070");
        // Remember me is turned on, and the port is changed to 5070, before the second login.
        TestApp.press(login, R.id.login_remember_me);
        TestApp.press(login, R.id.login_user_register);
        TestApp.idle();
        assertEquals(5070, engine.sdk.sipServerPort);

        engine = restart();
        // The second login updates the one stored account rather than adding another, and keeps
        // the password, the port and the remember-me flag 1.
        assertEquals(1, engine.accountManager.getAccounts().size());
        UserAccount account = engine.accountManager.getDefaultAccount();
        assertEquals("alice", account.name);
        assertEquals("secret", account.password);
        assertEquals("127.0.0.1", account.server);
        assertEquals(5070, account.port);
        assertEquals(1, account.rememberMe);
    }

    @Test
    public void namesComeBackFromTheirScreenAndAreRegisteredAndKept() {
        openAdvanced();
        TestApp.press(login, R.id.login_edit_names);
        NamesEditActivity names = TestApp.next(NamesEditActivity.class);
        type(names, R.id.names_edit_dispalyname, "Alice A");
        type(names, R.id.names_edit_authorizationname, "alice-auth");
        type(names, R.id.names_edit_domain, "example.org");
        // The three typed names are handed back to the login through the child's result.
        returnFrom(names);

        // The names row shows the authorization name as its summary, and the login's own user name
        // is left as typed.
        assertEquals("alice-auth", TestApp.text(login, R.id.names_summary));
        assertEquals("alice", TestApp.text(login, R.id.login_edit_username));
        TestApp.press(login, R.id.login_user_register);
        // Register sends the auth and display names to the sdk before idle completes the login.
        assertEquals("alice-auth", engine.sdk.authName);
        assertEquals("Alice A", engine.sdk.displayName);
        TestApp.idle();

        // After restart all three names are stored with the account, and the server typed on the
        // login is kept with them.
        UserAccount account = restart().accountManager.getDefaultAccount();
        assertEquals("Alice A", account.displayName);
        assertEquals("alice-auth", account.authName);
        assertEquals("example.org", account.userDomain);
        assertEquals("127.0.0.1", account.server);
    }

    @Test
    public void theChosenTransportIsShownAndInitialisesTheEngine() {
        openAdvanced();
        TestApp.press(login, R.id.login_edit_transport);
        TransportSettingsActivity transports = TestApp.next(TransportSettingsActivity.class);
        ListView list = transports.findViewById(R.id.transports_lv);
        // Position 2 of the transport list is the entry whose summary is the TCP string and which
        // sets sdk transport 2.
        list.performItemClick(null, 2, 2);
        ((ToggleButton) transports.findViewById(R.id.transport_enablestun)).performClick();
        // With STUN switched on by the toggle, a server and port are typed for it, and both reach
        // the sdk at the next register.
        type(transports, R.id.tarsnport_et_server, "127.0.0.1");
        type(transports, R.id.tarsnport_et_port, "3478");
        returnFrom(transports);

        assertEquals(login.getString(R.string.transport_tcp), TestApp.text(login, R.id.transport_summary));
        TestApp.press(login, R.id.login_user_register);
        assertEquals(2, engine.sdk.transport);
        assertEquals("127.0.0.1", engine.sdk.stunServer);
        assertEquals(3478, engine.sdk.stunPort);

        // The pending attempt is cancelled so that the next press starts afresh with the changed
        // transport settings.
        cancelBeforeTheAnswer();
        TestApp.press(login, R.id.login_edit_transport);
        transports = TestApp.next(TransportSettingsActivity.class);
        ((ToggleButton) transports.findViewById(R.id.transport_enablestun)).performClick();
        returnFrom(transports);
        TestApp.press(login, R.id.login_user_register);
        // With STUN toggled off on the reopened screen, register sets the STUN server to an empty
        // string rather than keeping 127.0.0.1.
        assertEquals("", engine.sdk.stunServer);
    }

    @Test
    public void pickingASavedAccountMakesItTheDefaultAndFillsTheForm() {
        engine = TestApp.start();
        TestApp.register("alice", "secret");
        // The second account registered last, so it is the default that the login screen fills in.
        TestApp.register("bob", "secret2");
        screen = Robolectric.buildActivity(PortActivityLogin.class).setup();
        login = screen.get();
        assertEquals("bob", TestApp.text(login, R.id.login_edit_username));

        TestApp.press(login, R.id.login_show_accounts);
        AccountListActivity accounts = TestApp.next(AccountListActivity.class);
        ListView list = accounts.findViewById(R.id.lv_account);
        assertEquals(2, list.getCount());
        // Rows read name@server; alice is the second row, and the checked row 0 is the current
        // default.
        assertEquals("alice@127.0.0.1", list.getItemAtPosition(1));
        assertEquals(0, list.getCheckedItemPosition());
        // Picking a row finishes the list screen, and its result is delivered with only the result
        // code and no data.
        list.performItemClick(null, 1, 1);
        assertTrue(accounts.isFinishing());
        screen.pause();
        shadowOf(login).receiveResult(accounts.getIntent(), shadowOf(accounts).getResultCode(), null);
        screen.resume();

        assertEquals("alice", engine.accountManager.getDefaultAccount().name);
        assertEquals("alice", TestApp.text(login, R.id.login_edit_username));
        assertEquals("secret", TestApp.text(login, R.id.login_edit_password));
        // Choosing an account fills the form and sets the default but does not register, so the
        // status stays 0; the choice survives a restart.
        assertEquals(0, engine.accountManager.getStatus());
        assertEquals("alice", restart().accountManager.getDefaultAccount().name);
    }

    @Test
    public void theAdvancedPanelTogglesAndTheAboutRowOpensTheAboutScreen() {
        open();
        View panel = login.findViewById(R.id.advance_settings);
        TestApp.press(login, R.id.login_show_advance_setting);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The about row shows the version string, and the indicator text switches to the
        // hide-options label while the panel is open.
        assertEquals("DradeNix 1.0", TestApp.text(login, R.id.about_summary));
        assertEquals(login.getString(R.string.login_hide_options), TestApp.text(login, R.id.login_indicate_text));

        // The about row starts the about screen, which shows the same version string.
        TestApp.press(login, R.id.login_show_about);
        AboutActivity about = TestApp.next(AboutActivity.class);
        assertEquals("DradeNix 1.0", TestApp.text(about, R.id.tx_version));

        // A second press of the same row hides the panel again.
        TestApp.press(login, R.id.login_show_advance_setting);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void theEnableLogRowFlipsTheToggleAndTheEngineLogs() {
        openAdvanced();
        TestApp.press(login, R.id.login_enable_log);
        // Pressing the row, not the toggle itself, flips the toggle to checked.
        assertTrue(((ToggleButton) login.findViewById(R.id.login_enable_log_toggle)).isChecked());
        TestApp.press(login, R.id.login_user_register);
        // With logging on, register passes log level 4 instead of the default -1.
        assertEquals(4, engine.sdk.logLevel);
    }

    @Test
    public void backStopsTheServiceAndClosesTheLoginUnlessTheDialogShows() {
        open();
        fill("alice", "secret", "5060");
        TestApp.press(login, R.id.login_user_register);
        // onKeyDown is called directly while the progress dialog shows; back must then neither
        // stop the service nor finish the login.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(TestApp.app()).getNextStoppedService());
        assertFalse(login.isFinishing());

        cancelBeforeTheAnswer();
        // With no dialog up, back stops the AppContext service and finishes the login.
        back(login);
        assertEquals(AppContext.class.getName(),
                shadowOf(TestApp.app()).getNextStoppedService().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
