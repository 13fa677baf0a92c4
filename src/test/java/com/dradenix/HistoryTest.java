/*
 * Exercises the call history tab against a real engine. Calls are placed through the call manager,
 * answered through the event sink and ended from this side, so a history record is written.
 * Records are read from the tab's list after it is laid out. historyAfterRestart destroys the
 * service context and starts a fresh engine, so only what the table stored can appear.
 * startedAMinuteAgo backdates a call's private start time through reflection to get a fixed 65 s
 * duration. The row indexes in the deletion and missed-call tests show the newest call is listed
 * first.
 */
package com.dradenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dradenix.ui.PortActivityPending;
import com.portsip.PortSipSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.ui.AccountActionHandler;
import app.ui.CallEventSink;
import app.ui.CallSession2;
import app.ui.ContactDetailActivity;
import app.ui.Info;
import app.ui.SipEngine;

/** The history tab: finished calls listed, redialled, deleted, cleared, and their party's details. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Starts the engine and signs in as alice, which dialling and redialling require.
     */
    private static SipEngine registered() {
        SipEngine engine = TestApp.start();
        TestApp.register("alice", "secret");
        return engine;
    }

    /** Dials the number with the default account, as the dial pad does; the remote side answers. */
    private static CallSession2 answeredCall(SipEngine engine, String number) throws Exception {
        // An unknown number: it is also the name.
        long id = engine.callManager.dial(engine.callHandler, engine.accountManager.getDefaultAccount(),
                engine.webClient, number, number);
        // The answer establishes the call, so ending it later records an answered outgoing call
        // with a duration.
        TestApp.sink().onInviteAnswered(id, false);
        return engine.callManager.getCallById(id);
    }

    /** Calls that were answered and ended from this side, in this order. */
    private static void finishedCalls(SipEngine engine, String... numbers) throws Exception {
        for (String number : numbers) {
            // Ends each answered call from this side. Records are written in the order given, so
            // the last number becomes row 0.
            answeredCall(engine, number).reject();
        }
    }

    /**
     * The clock of new Date() cannot be advanced, so the call's record is made to start 65 s ago, on
     * a whole second as the table keeps them, and not at the end of the current second.
     */
    private static void startedAMinuteAgo(CallSession2 call) throws Exception {
        // The start time lives in a private field of the call's stats, reached by reflection.
        // Worked example: at 1 000 500 ms the start becomes 935 000 ms, so a call ended within the
        // same second lasts 65 s, shown as 00:01:05. Skipping the last 100 ms of a second keeps
        // the end from reaching the next second.
        Field stats = CallSession2.class.getDeclaredField("stats");
        stats.setAccessible(true);
        while (System.currentTimeMillis() % 1000 > 900) Thread.sleep(10);
        ((Info) stats.get(call)).startTime = System.currentTimeMillis() / 1000 * 1000 - 65000;
    }

    private static AccountActionHandler historyTab() {
        AccountActionHandler tab = Robolectric.buildActivity(AccountActionHandler.class).setup().get();
        // Lets work the tab queued on the main thread run before its rows are read.
        TestApp.idle();
        return tab;
    }

    /** Stops the service and starts it again: a new engine, its history loaded from the table. */
    private static ListView historyAfterRestart(SipEngine engine) {
        // Destroying the service context ends the old engine. The new engine starts with only what
        // the table kept.
        engine.callContext.onDestroy();
        TestApp.start();
        return list(historyTab());
    }

    private static ListView list(AccountActionHandler tab) {
        ListView list = tab.findViewById(R.id.screen_tab_history_listView);
        // A ListView creates its row views only during layout, so getChildAt returns null until
        // measure and layout run. 480×800 leaves room for the rows these tests make.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        ImageView type = row.findViewById(R.id.history_detail_call_type);
        // The resource id the row's drawable was created from shows which call-type icon was
        // chosen.
        return shadowOf(type.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void finishedCallIsListedWithItsDurationAndSurvivesARestart() throws Exception {
        SipEngine engine = registered();
        CallSession2 call = answeredCall(engine, "1001");
        startedAMinuteAgo(call);
        // Ending the backdated call from this side stores a 65 s outgoing audio call.
        call.reject();

        View row = list(historyTab()).getChildAt(0);
        assertEquals("1001", text(row, R.id.history_detail_remote));
        assertEquals("Audio", text(row, R.id.history_detail_avType));
        assertEquals(R.drawable.history_detail_callout, icon(row));
        assertTrue(text(row, R.id.history_detail_call_date).startsWith("Today "));
        assertEquals("00:01:05", text(row, R.id.history_detail_call_time));

        // After the restart the record is rebuilt from the table with the same duration.
        ListView list = historyAfterRestart(engine);
        assertEquals(1, list.getCount());
        assertEquals("1001", text(list.getChildAt(0), R.id.history_detail_remote));
        assertEquals("00:01:05", text(list.getChildAt(0), R.id.history_detail_call_time));
    }

    @Test
    public void aCallEndedOnTheEnginesThreadIsListedOnTheMainThread() throws Exception {
        SipEngine engine = registered();
        AccountActionHandler tab = historyTab();
        // The call ends on another thread, and the list stays empty until the main looper runs the
        // update posted to it.
        Thread engineThread = new Thread(answeredCall(engine, "1001")::reject);
        engineThread.start();
        engineThread.join();
        assertEquals(0, list(tab).getCount());
        TestApp.idle();
        assertEquals(1, list(tab).getCount());
    }

    @Test
    public void tapRedialsWhenRegisteredAndAsksToSignInOtherwise() throws Exception {
        SipEngine engine = registered();
        finishedCalls(engine, "1001");
        ListView list = list(historyTab());

        // A 408 register failure leaves the account signed out, so tapping the row only toasts.
        TestApp.sink().onRegisterFailure("Request Timeout", 408);
        shadowOf(list).performItemClick(0);
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
        assertEquals(0, engine.callManager.getCallCount());

        TestApp.register("alice", "secret");
        shadowOf(list).performItemClick(0);
        PortSipSdk.Session redial = engine.sdk.sessions.values().iterator().next();
        assertEquals("1001", redial.remote);
        // The redial opens the pending screen and passes the new call's session id as the "ID"
        // extra.
        Intent pending = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals(PortActivityPending.class.getName(), pending.getComponent().getClassName());
        assertEquals(engine.callManager.getFirstCall().sessionId, pending.getLongExtra("ID", -1));
    }

    @Test
    public void longPressAndConfirmDeletesTheRecordAlsoFromTheTable() throws Exception {
        SipEngine engine = registered();
        finishedCalls(engine, "1001", "1002");
        AccountActionHandler tab = historyTab();
        ListView list = list(tab);

        // Calls the long-click listener directly for row 1, the older call 1001, then confirms the
        // dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        // Only 1002 remains. The restart below shows the record was also removed from the table.
        assertEquals(1, list.getCount());
        assertEquals("1002", text(list(tab).getChildAt(0), R.id.history_detail_remote));

        assertEquals(1, historyAfterRestart(engine).getCount());
    }

    @Test
    public void menuClearRemovesEveryCallRecord() throws Exception {
        SipEngine engine = registered();
        finishedCalls(engine, "1001", "1002");
        AccountActionHandler tab = historyTab();

        // A PopupMenu's menu gives the tab a real Menu to fill, with no action bar needed.
        Menu menu = new PopupMenu(tab, null).getMenu();
        tab.onCreateOptionsMenu(menu);
        assertEquals("Clear entries", menu.getItem(0).getTitle().toString());
        // Clear entries empties the list and, as the restart shows, the table.
        tab.onOptionsItemSelected(menu.getItem(0));
        assertEquals(0, list(tab).getCount());
        assertEquals(0, historyAfterRestart(engine).getCount());
    }

    @Test
    public void moreOpensTheDetailsOfTheParty() throws Exception {
        SipEngine engine = registered();
        finishedCalls(engine, "1001");

        // More on the row opens the party's details. An unknown number is titled with the number
        // itself.
        list(historyTab()).getChildAt(0).findViewById(R.id.history_detail_more).performClick();
        ContactDetailActivity details = TestApp.next(ContactDetailActivity.class);
        assertEquals("1001", ((TextView) details.findViewById(R.id.titlename)).getText().toString());
    }

    @Test
    public void storedDirectionSetsIconColourAndWhetherTheDurationCounts() throws Exception {
        SipEngine engine = registered();
        CallEventSink sink = TestApp.sink();
        // Incoming call 7 is answered and then hung up. Call 8 is hung up while still ringing,
        // which makes it a missed call.
        sink.onInviteIncoming(7, "1002", "1002", false);
        CallSession2 answered = engine.callManager.getCallById(7);
        answered.answer();
        startedAMinuteAgo(answered);
        answered.hangup();
        sink.onInviteIncoming(8, "1003", "1003", false);
        CallSession2 missed = engine.callManager.getCallById(8);
        // Call 8 is backdated too, so its 00:00:00 shows that a missed call's duration is not
        // counted.
        startedAMinuteAgo(missed);
        missed.hangup();

        ListView list = historyAfterRestart(engine);
        // Call 8 ended last, so it is row 0.
        View missedRow = list.getChildAt(0);
        View answeredRow = list.getChildAt(1);
        assertEquals(R.drawable.history_detail_callfail, icon(missedRow));
        assertEquals(TestApp.app().getColor(R.color.text_color_red),
                ((TextView) missedRow.findViewById(R.id.history_detail_remote)).getCurrentTextColor());
        assertEquals("00:00:00", text(missedRow, R.id.history_detail_call_time));
        assertEquals(R.drawable.history_detail_callin, icon(answeredRow));
        assertEquals(TestApp.app().getColor(R.color.text_color_gray),
                ((TextView) answeredRow.findViewById(R.id.history_detail_remote)).getCurrentTextColor());
        assertEquals("00:01:05", text(answeredRow, R.id.history_detail_call_time));
    }

    @Test
    public void closedHistoryTabLeavesTheAppsScreenList() {
        TestApp.start();
        ActivityController<AccountActionHandler> tab = Robolectric.buildActivity(AccountActionHandler.class).setup();
        // Pausing, stopping and destroying the tab must remove it from the application's list of
        // screens.
        tab.pause().stop().destroy();
        assertFalse(TestApp.app().activities.contains(tab.get()));
    }
}
