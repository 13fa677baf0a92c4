/*
 * Tests the balance and call price the app fetches over HTTP, against an ExpService started from a
 * data file before each test and stopped after it. Each test starts the engine, registers and
 * opens the dial pad, then polls with waitFor until the expected text or request appears before it
 * asserts. waitFor simply stops after 10 seconds, so the assert that follows is what fails a slow
 * test.
 */
package com.dradenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.dradenix.ui.PortActivityPending;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.ui.HomeActivity;
import app.ui.SipEngine;
import provider.ExpService;

/** The balance on the dial pad and the call price, from the provider's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {

    private ExpService service;

    @Before
    public void startService() throws Exception {
        // A new service per test keeps one test's recorded requests out of the next.
        service = new ExpService(Paths.get("src/test/resources/exp-data.txt")).start(ExpService.PORT);
    }

    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void balanceShowsOnTheDialPadOnceRegistered() {
        TestApp.start();
        TestApp.register("alice", "secret");
        HomeActivity home = dialPad();

        waitFor(() -> "$:12.50".equals(TestApp.text(home, R.id.home_balance)));
        assertEquals("$:12.50", TestApp.text(home, R.id.home_balance));
        assertEquals("alice", TestApp.text(home, R.id.titlename));
    }

    @Test
    public void priceOfTheDialledNumberShowsOnThePendingScreen() {
        SipEngine engine = TestApp.start();
        TestApp.register("alice", "secret");
        HomeActivity home = dialPad();
        // Dials 4, 4 and 1 and starts an audio call; the price request checked below carries
        // num=441.
        TestApp.press(home, R.id.home_number4, R.id.home_number4, R.id.home_number1, R.id.home_audio_call);

        waitFor(() -> engine.callManager.getFirstCall().tag != null);
        PortActivityPending pending = TestApp.next(PortActivityPending.class);
        assertEquals("Cost: 0.05 USD/min", TestApp.text(pending, R.id.pending_cdt));
        assertTrue(service.asked.contains("acc=alice&hash=5ebe2294ecd0e0f08eab7690d2a6ee69&req=destprice&num=441"));
    }

    @Test
    public void wrongPasswordGetsNoBalance() {
        TestApp.start();
        TestApp.register("alice", "wrong");
        HomeActivity home = dialPad();

        // The balance is still asked for with the wrong password, so the wait is on the request
        // rather than on the label.
        String asked = "acc=alice&hash=2bda2998d9b0ee197da142a0447f6725&req=balance";
        waitFor(() -> service.asked.contains(asked));
        assertTrue(service.asked.contains(asked));
        // One more idle lets the reply be handled before the label is checked.
        TestApp.idle();
        assertEquals("alice", TestApp.text(home, R.id.titlename));
        assertEquals("$:", TestApp.text(home, R.id.home_balance)); // registered, but no amount
    }

    @Test
    public void registeringAgainAfterANetworkDropDoesNotSendTheBalanceAsTheUserDomain() {
        SipEngine engine = TestApp.start();
        TestApp.register("alice", "secret");
        // The stored balance keeps its trailing newline, because WebClient returns the body
        // exactly as sent.
        waitFor(() -> "12.50\n".equals(engine.accountManager.getDefaultAccount().balance));
        assertEquals("12.50\n", engine.accountManager.getDefaultAccount().balance);

        // The first change takes the account to status 0 and the second brings it back to 1, which
        // registers it again.
        TestApp.networkChanges(false, false);
        assertEquals(0, engine.accountManager.getStatus());
        TestApp.networkChanges(true, false);
        assertEquals(1, engine.accountManager.getStatus());
        // userDomain must stay empty after that second registration, as the test name requires of
        // the balance.
        assertEquals("", engine.sdk.userDomain);
    }

    /** The dial pad, the first tab of the screen that follows the login. */
    private static HomeActivity dialPad() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Runs the main looper until the background fetch has shown its result, for up to 10 s. */
    private static void waitFor(BooleanSupplier done) {
        // done is checked before the deadline on each pass, so it is tested at least once even on
        // a slow start.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            TestApp.idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
