package com.dradenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.ui.AppContext;
import app.ui.CallEventSink;
import app.ui.SipEngine;
import app.ui.UserAccount;

/** What the tests do in the host's place: start the service, set the network, follow screens. */
final class TestApp {

    private TestApp() {
    }

    static DradeNixApplication app() {
        return (DradeNixApplication) RuntimeEnvironment.getApplication();
    }

    /** Starts the app's service as Android would after the splash asked for it; Wi-Fi is up. */
    static SipEngine start() {
        network(true, false);
        Robolectric.buildService(AppContext.class).create();
        return app().session;
    }

    static void network(boolean wifi, boolean mobile) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                mobile ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
    }

    /** Stores the account as the default one and registers it, as the login screen does. */
    static UserAccount register(String name, String password) {
        SipEngine engine = app().session;
        UserAccount account = new UserAccount();
        account.name = name;
        account.password = password;
        account.rememberMe = 1;
        engine.messageManager.addAccount(account);
        engine.initializeSdk(account.transport, false);
        engine.messageManager.register(engine.sipManager, engine.contactManager, engine.settings);
        idle();
        return engine.messageManager.getDefaultAccount();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The screen that the app opened last, created and resumed as Android would. */
    static <T extends Activity> T next(Class<T> screen) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Connectivity changes as Android tells it: the new state, then the broadcast. */
    static void networkChanges(boolean wifi, boolean mobile) {
        network(wifi, mobile);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** The engine's listener, to deliver what the remote side does as the engine would. */
    static CallEventSink sink() {
        return new CallEventSink(app().session.callContext);
    }

    static void press(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
