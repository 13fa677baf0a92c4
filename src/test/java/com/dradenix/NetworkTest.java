/*
 * Checks how a registered account follows network changes. TestApp.network and
 * TestApp.networkChanges take a Wi-Fi flag and a mobile-data flag in that order, and the latter is
 * used where the app must react to a change. Switches stored in the setting preferences decide
 * whether mobile data or Wi-Fi may carry the account. After a logout, or once the service has
 * stopped, later network changes must leave the account alone.
 */
package com.dradenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.AccountSettingsActivity;
import app.ui.AppContext;
import app.ui.HomeActivity;
import app.ui.SipEngine;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** Sets one of the app's network switches, as the settings screen stores it. */
    private static void setting(int key, boolean value) {
        // Writes to the same preferences file, under the same resource-string key, that the
        // settings screen uses, with commit so the value is written before the engine reads it.
        TestApp.app().getSharedPreferences("setting", 0).edit()
                .putBoolean(TestApp.app().getString(key), value).commit();
    }

    @Test
    public void losingWifiWithMobileDataNotAllowedUnregistersAndWarns() {
        SipEngine engine = TestApp.start();
        TestApp.register("alice", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Wi-Fi is lost and only mobile data is left, which the default settings do not allow.
        TestApp.networkChanges(false, true);

        // The account drops to status 0 and unregisters, the home title gains "(offline)", and a
        // warning dialog shows the offline text.
        assertEquals(0, engine.accountManager.getStatus());
        assertFalse(engine.sdk.registered);
        assertEquals("alice(offline)", TestApp.text(home, R.id.titlename));
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(home.getString(R.string.app_offline),
                ((TextView) warning.findViewById(R.id.custom_dialog_textView_msg)).getText().toString());
    }

    @Test
    public void wifiComingBackRegistersAgain() {
        SipEngine engine = TestApp.start();
        TestApp.register("alice", "secret");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.networkChanges(false, false);

        // Wi-Fi coming back registers again without any user action, and the title loses its
        // offline tag.
        TestApp.networkChanges(true, false);

        assertEquals(1, engine.accountManager.getStatus());
        assertTrue(engine.sdk.registered);
        assertEquals("alice", TestApp.text(home, R.id.titlename));
    }

    @Test
    public void mobileDataAllowedCarriesTheAccountWithoutWifi() {
        // Set before start, so the engine already allows mobile data when the account registers.
        setting(R.string.prefrence_allowcall, true);
        SipEngine engine = TestApp.start();
        TestApp.network(false, true);
        TestApp.register("alice", "secret");
        assertEquals(1, engine.accountManager.getStatus());
        Robolectric.buildActivity(HomeActivity.class).setup();

        // With mobile data allowed, losing Wi-Fi keeps the registration and shows no warning.
        TestApp.networkChanges(false, true);

        assertEquals(1, engine.accountManager.getStatus());
        assertTrue(engine.sdk.registered);
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void loginOverANetworkTheSettingsForbidIsRefused() {
        SipEngine engine = TestApp.start();
        // By default a login over mobile data alone is refused.
        TestApp.network(false, true);
        TestApp.register("alice", "secret");
        assertEquals(0, engine.accountManager.getStatus());

        // Turning off the Wi-Fi switch refuses Wi-Fi as well, so this login fails too.
        setting(R.string.prefrence_usewifi, false);
        TestApp.network(true, false);
        TestApp.register("alice", "secret");
        assertEquals(0, engine.accountManager.getStatus());
        assertFalse(engine.sdk.registered);
    }

    @Test
    public void afterLogoutNetworkChangesLeaveTheAccountAlone() {
        SipEngine engine = TestApp.start();
        TestApp.register("alice", "secret");
        // Signs out from the account screen, after which network changes must not register again.
        Robolectric.buildActivity(AccountSettingsActivity.class).setup().get()
                .findViewById(R.id.account_user_unregister).performClick();
        Robolectric.buildActivity(HomeActivity.class).setup();

        TestApp.networkChanges(false, false);
        TestApp.networkChanges(true, false);

        assertEquals(0, engine.accountManager.getStatus());
        assertFalse(engine.sdk.registered);
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void aStoppedServiceNoLongerHearsTheNetwork() {
        TestApp.network(true, false);
        // The service is created and destroyed at once, and the destroy must remove its
        // connectivity receiver.
        Robolectric.buildService(AppContext.class).create().destroy();

        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        assertTrue(shadowOf(TestApp.app()).getReceiversForIntent(change).isEmpty());
        TestApp.networkChanges(false, false); // a receiver left behind would reach the released engine
    }
}
