/*
 * Drives the in-call screen under Robolectric. Each test starts the engine, registers an account,
 * and has an incoming call (session 7) answered from the pending screen. It then presses the
 * screen's controls and checks the flags the engine's sdk records per session, such as held,
 * muted, dtmf and sendingVideo. twoCalls adds a second, outgoing line through the dial pad, and
 * second() reads that line's session id back from the call manager. The TestApp steps must run in
 * this order, since each one expects the screen that the previous step started.
 */
package com.dradenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradenix.ui.PortActivityAVCall;
import com.dradenix.ui.PortActivityPending;
import com.dradenix.ui.PortTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import app.ui.CollectionHelper;
import app.ui.HomeActivity;
import app.ui.SipEngine;

/** The controls of the in-call screen, each on a call answered through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InCallTest {

    /**
     * Set by answered(), so any test that reads engine must call answered() or twoCalls() first.
     */
    private SipEngine engine;

    /** Bob's call (session 7) rings in and is answered from the pending screen. */
    private PortActivityAVCall answered(boolean video) {
        engine = TestApp.start();
        TestApp.register("alice", "secret");
        TestApp.sink().onInviteIncoming(7, "Bob", "bob", video);
        PortActivityPending pending = TestApp.next(PortActivityPending.class);
        // The video flag picks the accept button, so a call is only answered as video when the
        // video accept button is pressed.
        TestApp.press(pending, video ? R.id.pending_accept_videocall : R.id.pending_accept_audiocall);
        return TestApp.next(PortActivityAVCall.class);
    }

    /** Swipes the control pager to page (0 or 1). */
    private static void page(PortActivityAVCall call, int page) {
        ((CollectionHelper) call.findViewById(R.id.vPager)).setCurrentItem(page);
    }

    /** The call screen hands over to the tab screen, whose first tab is the dial pad. */
    private static HomeActivity dialPad(PortActivityAVCall call) {
        // The tab screen is only checked as started; its dial pad is built directly as a
        // HomeActivity so the test can press its keys.
        assertTrue(call.isFinishing());
        TestApp.next(PortTabActivity.class);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Bob's call, then "add call" and 600 dialled and answered: two lines. */
    private PortActivityAVCall twoCalls() {
        PortActivityAVCall call = answered(false);
        // The add-call button sits on the second page of the control pager, so the pager is moved
        // there before the press.
        page(call, 1);
        TestApp.press(call, R.id.rb_conference_make_btn);
        HomeActivity home = dialPad(call);
        TestApp.press(home, R.id.home_number6, R.id.home_number0, R.id.home_number0, R.id.home_audio_call);
        PortActivityPending pending = TestApp.next(PortActivityPending.class);
        // The outgoing 600 call is answered through the engine callback with the session id the
        // pending screen holds, which is not Bob's session 7.
        TestApp.sink().onInviteAnswered(pending.call.sessionId, false);
        return TestApp.next(PortActivityAVCall.class);
    }

    private long second() {
        // Index 1 of the call manager's list is the second line, which in twoCalls is the 600
        // call. The engine assigns its id, so it is read back here and must be read before a
        // hang-up shrinks the list.
        return engine.callManager.getCalls().items.get(1).sessionId;
    }

    @Test
    public void twoLinesShowTheirCallsAndATapSwitchesTheActiveOne() {
        PortActivityAVCall call = twoCalls();
        assertEquals("bob", TestApp.text(call, R.id.avcall_line_oneuri));
        assertEquals("600", TestApp.text(call, R.id.avcall_line_twouri));
        // A running line shows its duration as three two-digit fields separated by colons.
        assertTrue(TestApp.text(call, R.id.avcall_line_twotime).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, call.findViewById(R.id.avcall_line_two).getVisibility());

        // Tapping line two makes it the active call: Bob's session goes on hold, the 600 session
        // is resumed, and line two's address text turns white.
        TestApp.press(call, R.id.avcall_line_two);
        assertTrue(engine.sdk.sessions.get(7L).held);
        assertFalse(engine.sdk.sessions.get(second()).held);
        assertEquals(Color.WHITE, ((TextView) call.findViewById(R.id.avcall_line_twouri)).getCurrentTextColor());

        // Tapping line one swaps back, putting the 600 call on hold again.
        TestApp.press(call, R.id.avcall_line_one);
        assertFalse(engine.sdk.sessions.get(7L).held);
        assertTrue(engine.sdk.sessions.get(second()).held);
    }

    @Test
    public void theDurationRunsAgainAndTheScreenStaysOnAfterAPause() throws InterruptedException {
        answered(false);
        // A second call screen is built from an explicit intent so its controller can be driven
        // through pause, stop, start and resume.
        Intent screen = new Intent(TestApp.app(), PortActivityAVCall.class);
        ActivityController<PortActivityAVCall> controller = Robolectric.buildActivity(PortActivityAVCall.class, screen).setup();
        controller.pause().stop().start().resume();
        // The wake lock that keeps the screen on must still be held after the screen comes back to
        // the front.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        TextView time = controller.get().findViewById(R.id.avcall_line_onetime);
        // The label is cleared so that only a write made after resume can pass the check below.
        time.setText("");
        // Polls at most 40 times at 50 ms, about two seconds, running queued main-looper work each
        // round, and stops as soon as the timer has written text.
        for (int wait = 0; wait < 40 && time.getText().length() == 0; wait++) {
            Thread.sleep(50);
            TestApp.idle();
        }
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void muteSpeakerAndHoldReachTheCall() {
        PortActivityAVCall call = answered(false);
        assertFalse(engine.sdk.loudspeaker);
        // Three presses in one call: mute, loudspeaker, then hold, each recorded on the engine's
        // sdk.
        TestApp.press(call, R.id.rb_mic_on_off, R.id.rb_speaker_on_off, R.id.rb_hold_unhold_btn);
        assertTrue(engine.sdk.sessions.get(7L).muted);
        assertTrue(engine.sdk.loudspeaker);
        assertTrue(engine.sdk.sessions.get(7L).held);

        // Hold toggles, so a second press resumes the session.
        TestApp.press(call, R.id.rb_hold_unhold_btn);
        assertFalse(engine.sdk.sessions.get(7L).held);
    }

    @Test
    public void theKeypadSendsDtmfWithThePreferredMethod() {
        // Written with commit before the call is answered, so the stored value is in place
        // whenever the call screen reads it.
        TestApp.app().getSharedPreferences("setting", 0).edit()
                .putString(TestApp.app().getString(R.string.prefrence_dtmf_type), "0").commit();
        PortActivityAVCall call = answered(false);
        TestApp.press(call, R.id.rb_dialpad_on_off);
        // The keypad opens as a popup window, taken here as the latest popup the shadow
        // application saw.
        View keypad = shadowOf(TestApp.app()).getLatestPopupWindow().getContentView();
        // On an audio call the video selector list inside the popup is hidden.
        assertEquals(View.GONE, keypad.findViewById(R.id.avcall_video_selector).getVisibility());
        keypad.findViewById(R.id.dtmf_number5).performClick();
        keypad.findViewById(R.id.dtmf_numbersharp).performClick();

        // Keys 5 and # reach session 7 as 5 and 11, and the stored preference "0" arrives as DTMF
        // method 1.
        assertEquals("[5, 11]", engine.sdk.sessions.get(7L).dtmf.toString());
        assertEquals(1, engine.sdk.sessions.get(7L).dtmfMethod);
        // The popup echoes the pressed keys as typed.
        assertEquals("5#", ((TextView) keypad.findViewById(R.id.dtmfmessage)).getText().toString());
    }

    @Test
    public void conferenceJoinsTwoCallsAndTheButtonLeavesIt() {
        PortActivityAVCall call = twoCalls();
        // Line two is made active first, so Bob's session 7 is on hold when the conference starts;
        // joining must take it off hold.
        TestApp.press(call, R.id.avcall_line_two);
        page(call, 1);
        TestApp.press(call, R.id.rb_conference_make_btn);
        assertTrue(engine.sdk.conference);
        assertTrue(engine.sdk.sessions.get(7L).inConference);
        assertTrue(engine.sdk.sessions.get(second()).inConference);
        assertFalse(engine.sdk.sessions.get(7L).held);

        page(call, 0);
        // While a conference runs, hold acts on every member: the first press holds both sessions
        // and the second resumes both.
        TestApp.press(call, R.id.rb_hold_unhold_btn);
        assertTrue(engine.sdk.sessions.get(7L).held && engine.sdk.sessions.get(second()).held);
        TestApp.press(call, R.id.rb_hold_unhold_btn);
        assertFalse(engine.sdk.sessions.get(7L).held || engine.sdk.sessions.get(second()).held);

        page(call, 1);
        // Leaving the conference puts Bob's session on hold and keeps the 600 session, the line
        // that was active, running.
        TestApp.press(call, R.id.rb_conference_make_btn);
        assertFalse(engine.sdk.conference);
        assertTrue(engine.sdk.sessions.get(7L).held);
        assertFalse(engine.sdk.sessions.get(second()).held);
    }

    @Test
    public void transferRefersTheCallToTheNumberTypedOnTheDialPad() {
        PortActivityAVCall call = answered(false);
        page(call, 1);
        TestApp.press(call, R.id.rb_transfer_btn);
        HomeActivity home = dialPad(call);
        // In transfer mode the dial pad shows the transfer button in place of the audio-call
        // button, which is INVISIBLE so its layout space is kept.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_transfer_call).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_audio_call).getVisibility());

        TestApp.press(home, R.id.home_number6, R.id.home_number0, R.id.home_number1, R.id.home_transfer_call);
        // The typed digits 601 become the refer target of Bob's session.
        assertEquals("601", engine.sdk.sessions.get(7L).referredTo);
        // After the transfer the call screen is started again.
        TestApp.next(PortActivityAVCall.class);
    }

    @Test
    public void theTransferPadHearsTheCallEndOnTheEnginesThread() throws Exception {
        PortActivityAVCall call = answered(false);
        page(call, 1);
        TestApp.press(call, R.id.rb_transfer_btn);
        HomeActivity home = dialPad(call);
        // A one-element array lets the handler lambda store the thread's exception, since a lambda
        // can only capture effectively final locals.
        Throwable[] failure = new Throwable[1];
        // The close callback arrives off the main thread, as the engine would deliver it; an
        // exception thrown while the dial pad reacts lands in the handler.
        Thread engineThread = new Thread(() -> TestApp.sink().onInviteClosed(7));
        engineThread.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        engineThread.start();
        // join waits for the callback to finish before failure is checked.
        engineThread.join();
        assertNull(failure[0]);
        // Work posted to the main looper runs here, and only then does the dial pad leave transfer
        // mode and show the audio-call button again.
        TestApp.idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_audio_call).getVisibility());
    }

    @Test
    public void theVideoSelectorStopsAndStartsSendingVideo() {
        PortActivityAVCall call = answered(true);
        // Answering with the video button starts sending video right away.
        assertTrue(engine.sdk.sessions.get(7L).sendingVideo);
        TestApp.press(call, R.id.rb_dialpad_on_off);
        PopupWindow popup = shadowOf(TestApp.app()).getLatestPopupWindow();
        ListView options = popup.getContentView().findViewById(R.id.avcall_video_selector);
        // The selector offers three entries: position 2 stops sending and position 1 starts it
        // again.
        assertEquals(3, options.getCount());

        // Picking an entry also hides the local preview and closes the popup.
        options.performItemClick(null, 2, 2);
        assertFalse(engine.sdk.sessions.get(7L).sendingVideo);
        assertEquals(View.GONE, call.findViewById(R.id.avcall_local_video).getVisibility());
        assertFalse(popup.isShowing());

        // The popup is opened again because the previous pick closed it, and the new list is taken
        // from the latest popup.
        TestApp.press(call, R.id.rb_dialpad_on_off);
        options = shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.avcall_video_selector);
        options.performItemClick(null, 1, 1);
        assertTrue(engine.sdk.sessions.get(7L).sendingVideo);
        assertTrue(engine.sdk.localVideo);
        // Restarting video also turns the local camera on and sets the orientation to 90.
        assertEquals(90, engine.sdk.videoOrientation);
        assertEquals(View.VISIBLE, call.findViewById(R.id.avcall_local_video).getVisibility());
    }

    @Test
    public void hangUpEndsTheCurrentCallAndTheLastOneClosesTheScreen() {
        PortActivityAVCall call = twoCalls();
        // Read before the hang-up, since afterwards the call manager may no longer have a second
        // item.
        long other = second();
        // Line one is tapped first so that Bob's call is the current one when hang-up is pressed.
        TestApp.press(call, R.id.avcall_line_one, R.id.avcall_hanup);
        assertTrue(engine.sdk.sessions.get(7L).ended);
        // With one call left, line two is hidden and the 600 call moves up to line one, resumed,
        // while the screen stays open.
        assertEquals(View.GONE, call.findViewById(R.id.avcall_line_two).getVisibility());
        assertEquals("600", TestApp.text(call, R.id.avcall_line_oneuri));
        assertFalse(engine.sdk.sessions.get(other).held);
        assertFalse(call.isFinishing());

        // Hanging up the only remaining call ends it and finishes the screen.
        TestApp.press(call, R.id.avcall_hanup);
        assertTrue(engine.sdk.sessions.get(other).ended);
        assertTrue(call.isFinishing());
    }
}
