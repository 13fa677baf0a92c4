/*
 * Drives the app under Robolectric through its two start paths. On a first start, the splash
 * screen shows the title, asks for the AppContext service and, once the main looper has run, opens
 * an empty login form and finishes itself. With an account already stored and registered through
 * TestApp, the same splash leads to the tab screen instead.
 */
package com.dradenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dradenix.ui.PortActivityLogin;
import com.dradenix.ui.PortActivityLogo;
import com.dradenix.ui.PortTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ui.AppContext;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheSplashThenTheLoginForm() {
        DradeNixApplication app = (DradeNixApplication) org.robolectric.RuntimeEnvironment.getApplication();
        ActivityController<PortActivityLogo> splash = Robolectric.buildActivity(PortActivityLogo.class).setup();
        android.view.ViewGroup content = splash.get().findViewById(android.R.id.content);
        // The splash layout is the first child of the content view, and its second child (index 1)
        // holds the title text.
        android.widget.LinearLayout screen = (android.widget.LinearLayout) content.getChildAt(0);
        assertEquals("DradeNix", ((android.widget.TextView) screen.getChildAt(1)).getText().toString());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppContext.class.getName(), service.getComponent().getClassName());
        // Robolectric only records the service start, so the test creates the service itself
        // before checking the initialized flag.
        Robolectric.buildService(AppContext.class, service).create();
        assertTrue(app.initialized);

        // The test expects the splash to have started the login screen and to be finishing after
        // three seconds of looper time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PortActivityLogin.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        PortActivityLogin login = Robolectric.buildActivity(PortActivityLogin.class, next).setup().get();
        assertEquals("", ((EditText) login.findViewById(R.id.login_edit_username)).getText().toString());
        assertEquals("5060", ((EditText) login.findViewById(R.id.login_edit_port)).getText().toString());
    }

    @Test
    public void launchWithTheAccountRegisteredOpensTheTabScreen() {
        TestApp.start();
        TestApp.register("alice", "secret");
        // Registration answers through a posted event, which register() runs by idling, so the
        // status is already set here.
        assertEquals(1, TestApp.app().session.accountManager.getStatus());

        Robolectric.buildActivity(PortActivityLogo.class).setup();
        // next() throws an AssertionError if no screen or a different screen was started.
        TestApp.next(PortTabActivity.class);
    }
}
