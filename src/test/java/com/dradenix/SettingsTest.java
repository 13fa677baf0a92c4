/*
 * Opens the settings tab after a login and walks its screens. The list rows lead to the account,
 * preference, codec and about screens, and preference edits are checked on the engine's sdk and in
 * each preference's summary. tap() finds a preference's row in the screen's list adapter and
 * clicks it. type() uses tap() to open an edit dialog, fills it and confirms, then runs queued
 * work so listeners have finished before the asserts.
 */
package com.dradenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenix.ui.PortActivityLogin;
import com.portsip.PortSipSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.ui.AboutActivity;
import app.ui.AccountSettingsActivity;
import app.ui.CodecActivity;
import app.ui.SettingsActivity;
import app.ui.SettingsListActivity;
import app.ui.SipEngine;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Logs alice in and shows the settings tab's list (the tab screen's content). */
    private static SettingsListActivity settingsTab() {
        // The session created here is the one later read back through TestApp.app().session.
        TestApp.start();
        TestApp.register("alice", "secret");
        return Robolectric.buildActivity(SettingsListActivity.class).setup().get();
    }

    /** Taps row `row` of the settings list and returns the screen it opens. */
    private static <T extends Activity> T open(SettingsListActivity tab, int row, Class<T> screen) {
        ListView list = tab.findViewById(R.id.settting_listview);
        // The row's child view is passed so the click acts like a tap on that row; rows 0 to 3
        // lead to the account, preferences, codecs and about screens.
        list.performItemClick(list.getChildAt(row), row, row);
        return TestApp.next(screen);
    }

    /** Taps the preference with this key on a preference screen. */
    private static void tap(PreferenceActivity screen, int key) {
        ListView list = screen.getListView();
        Object pref = screen.findPreference(screen.getString(key));
        // Matches by identity because the adapter returns the preference objects themselves; a key
        // missing from the screen fails the test rather than passing silently.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == pref) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no preference " + screen.getString(key));
    }

    /** Types text into the preference's edit dialog and presses OK. */
    private static void type(PreferenceActivity screen, int key, String text) {
        tap(screen, key);
        ((EditTextPreference) screen.findPreference(screen.getString(key))).getEditText().setText(text);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle lets the change listeners run before the test reads the sdk or the summary.
        TestApp.idle();
    }

    private static String summary(PreferenceActivity screen, int key) {
        // String.valueOf turns a missing summary into the text "null" instead of throwing.
        return String.valueOf(screen.findPreference(screen.getString(key)).getSummary());
    }

    @Test
    public void eachSettingsRowOpensItsScreen() {
        SettingsListActivity settings = settingsTab();
        open(settings, 0, AccountSettingsActivity.class);
        open(settings, 1, SettingsActivity.class);
        open(settings, 2, CodecActivity.class);
        open(settings, 3, AboutActivity.class);
    }

    @Test
    public void aChangedPreferenceReachesTheEngineAndShowsInItsSummary() {
        SettingsActivity prefs = open(settingsTab(), 1, SettingsActivity.class);
        PortSipSdk sdk = TestApp.app().session.sdk;
        tap(prefs, R.string.prefrence_cng);
        // Tapping a check-box preference toggles it, and the change reaches sdk.cng at once.
        assertTrue(sdk.cng);

        type(prefs, R.string.prefrence_rtpport_range, "20000");
        // Typing 20000 as the RTP port range leaves the sdk with the four ports 20000, 25000,
        // 25002 and 30002, while the summary shows the typed value.
        assertEquals("[20000, 25000, 25002, 30002]", Arrays.toString(sdk.rtpPorts));
        assertEquals("20000", summary(prefs, R.string.prefrence_rtpport_range));

        tap(prefs, R.string.prefrence_srtp);
        AlertDialog choices = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Position 2 in the SRTP list sets SRTP policy 2, which the summary shows as Force.
        choices.getListView().performItemClick(null, 2, 2);
        // The list closes itself through a post to its window, which the host does not run.
        choices.dismiss();
        TestApp.idle();
        assertEquals(2, sdk.srtpPolicy);
        assertEquals("Force", summary(prefs, R.string.prefrence_srtp));
    }

    @Test
    public void anInvalidForwardAddressIsRefused() {
        SettingsActivity prefs = open(settingsTab(), 1, SettingsActivity.class);
        SipEngine engine = TestApp.app().session;
        // Call forwarding is enabled first so that the forward address takes effect.
        tap(prefs, R.string.prefrence_froward_call);
        type(prefs, R.string.prefrence_froward_callto, "sip:bob@127.0.0.1");
        assertEquals("sip:bob@127.0.0.1", engine.sdk.forwardTo);

        // A value that is not a SIP address is refused with a toast, and both the summary and the
        // sdk keep the previous address.
        type(prefs, R.string.prefrence_froward_callto, "not an address");
        assertEquals(prefs.getString(R.string.prefrence_invalide_uri_tips), ShadowToast.getTextOfLatestToast());
        assertEquals("sip:bob@127.0.0.1", summary(prefs, R.string.prefrence_froward_callto));
        assertEquals("sip:bob@127.0.0.1", engine.sdk.forwardTo);
        // The SDK is set up again at the next login: the refused address stays out.
        engine.initializeSdk(0, false);
        assertNull(engine.sdk.forwardTo);
    }

    @Test
    public void aCodecCheckBoxReachesTheEngine() {
        CodecActivity codecs = open(settingsTab(), 2, CodecActivity.class);
        PortSipSdk sdk = TestApp.app().session.sdk;
        tap(codecs, R.string.MEDIA_G722);
        tap(codecs, R.string.MEDIA_G729);
        // After G722 and G729 are toggled, the sdk's audio codec list reads 8, 0, 9 in that order.
        assertEquals(Arrays.asList(8, 0, 9), sdk.audioCodecs);
    }

    @Test
    public void theAccountScreenShowsTheAccountsRows() {
        AccountSettingsActivity account = open(settingsTab(), 0, AccountSettingsActivity.class);
        ListView rows = account.findViewById(R.id.settting_listview);
        // The account screen lists seven rows: row 0 holds the user name and row 3 the transport,
        // UDP here.
        assertEquals(7, rows.getAdapter().getCount());
        assertEquals("User name alice", row(rows, 0));
        assertEquals("Transport UDP", row(rows, 3));
    }

    private static String row(ListView rows, int i) {
        // Each row view is built straight from the adapter, so it need not be laid out on screen.
        android.view.View row = rows.getAdapter().getView(i, null, rows);
        // Name and value are joined by one space, for example "User name alice".
        return ((TextView) row.findViewById(R.id.account_item_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.account_item_value)).getText();
    }

    @Test
    public void signOutUnregistersOpensTheLoginScreenAndClosesTheRest() {
        SettingsListActivity settings = settingsTab();
        AccountSettingsActivity account = open(settings, 0, AccountSettingsActivity.class);
        // Sign out unregisters, starts the login screen, and finishes both the account screen and
        // the settings tab.
        account.findViewById(R.id.account_user_unregister).performClick();

        SipEngine engine = TestApp.app().session;
        assertEquals(0, engine.accountManager.getStatus());
        assertFalse(engine.sdk.registered);
        TestApp.next(PortActivityLogin.class);
        assertTrue(account.isFinishing());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsSavedEarlierReachTheirOwnEngineSwitchesAtLogin() {
        TestApp.start();
        // Literal keys are written after start but before register, so the engine picks them up at
        // login: cng on and noise reduction off.
        TestApp.app().getSharedPreferences("setting", 0).edit()
                .putBoolean("prefrence_cng", true).putBoolean("prefrence_noise_reduction", false).commit();
        TestApp.register("alice", "secret");
        PortSipSdk sdk = TestApp.app().session.sdk;
        assertTrue(sdk.cng);
        // The noise-reduction switch lands on sdk.ans, separate from cng.
        assertFalse(sdk.ans);
    }

    @Test
    public void thePreferencesShowTheDtmfMethodTheCallScreenUses() {
        SettingsListActivity settings = settingsTab();
        SipEngine engine = TestApp.app().session;
        // Read as the call screen reads it.
        int before = engine.settings.getIntByResource(R.string.prefrence_dtmf_type, 0);
        SettingsActivity prefs = open(settings, 1, SettingsActivity.class);
        String[] names = prefs.getResources().getStringArray(R.array.dtmf_type);
        // The summary must name the same array entry that the call screen's reading selects, and
        // opening the preferences must not change the stored value.
        assertEquals(names[before], summary(prefs, R.string.prefrence_dtmf_type));
        assertEquals(before, engine.settings.getIntByResource(R.string.prefrence_dtmf_type, 0));
    }
}
