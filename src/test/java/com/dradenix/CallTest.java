/*
 * Drives the dial pad, outgoing and incoming calls and the pending-call screen through
 * Robolectric. The engine comes from TestApp, and SIP events are fed in through TestApp.sink().
 * Every test first calls dialPad(), which prepares the shadow media player and the ring volume,
 * then starts the engine and signs in as alice. Ringtone players created after that are recorded
 * in players, where ringing() can inspect them. Screens are followed with TestApp.next. Results
 * are read back from the recorded SDK sessions (remote, ended, answered, video, rejectedWith) and
 * from the call manager's call count.
 */
package com.dradenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;

import com.dradenix.ui.PortActivityAVCall;
import com.dradenix.ui.PortActivityPending;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.ArrayList;
import java.util.List;

import app.ui.HomeActivity;
import app.ui.SipEngine;

/** The dial pad, outgoing and incoming calls and the pending-call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * Set by dialPad(). Tests read its recorded SDK sessions and its call manager after driving
     * the UI.
     */
    private SipEngine engine;
    /**
     * Holds the MediaPlayers created during a test, added by the create listener that dialPad()
     * installs.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    /** True while a ringtone plays: the host gives the ringtone a sound and a ring volume. */
    private boolean ringing() {
        // One playing player is enough to count as ringing, so this turns false only once all
        // recorded players have stopped.
        for (MediaPlayer player : players) {
            if (player.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    private HomeActivity dialPad() {
        // Gives any data source media info for a 30000 ms clip with no preparation delay, so a
        // ringtone set on a shadow player can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Installed before the engine starts, so players the engine creates are recorded as well.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ((AudioManager) TestApp.app().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        engine = TestApp.start();
        // Signing in before the pad is built means the first title check already sees the account
        // name "alice".
        TestApp.register("alice", "secret");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Dials 555 from the pad and follows the pending screen that the call opens. */
    private PortActivityPending dial555() {
        HomeActivity home = dialPad();
        // Presses 5 three times, then the audio-call key, so "555" is the remote that the calling
        // tests assert.
        TestApp.press(home, R.id.home_number5, R.id.home_number5, R.id.home_number5, R.id.home_audio_call);
        return TestApp.next(PortActivityPending.class);
    }

    @Test
    public void dialPadEditsAtTheCaretAndTheTitleShowsTheAccount() {
        HomeActivity home = dialPad();
        EditText number = home.findViewById(R.id.home_edit_remoteuri);
        assertEquals("alice", TestApp.text(home, R.id.titlename));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_select_contact).getVisibility());

        TestApp.press(home, R.id.home_number1, R.id.home_number2, R.id.home_number3);
        // Moves the caret between 1 and 2, so the next key is inserted there instead of appended.
        number.setSelection(1);
        TestApp.press(home, R.id.home_numberstar);
        assertEquals("1*23", number.getText().toString());
        // A non-empty number swaps the contact picker for the delete key.
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_delete_number).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_select_contact).getVisibility());

        // Delete removes the character before the caret. After the insert the caret is at 2, so
        // "1*23" loses the * and the caret returns to 1.
        TestApp.press(home, R.id.home_delete_number);
        assertEquals("123", number.getText().toString());
        assertEquals(1, number.getSelectionStart());

        // A long press clears the whole number, and the empty field brings the contact picker
        // back.
        home.findViewById(R.id.home_delete_number).performLongClick();
        assertEquals("", number.getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_select_contact).getVisibility());
    }

    @Test
    public void aContactWithSeveralNumbersOpensAChooser() {
        // Contact 7 has two phone rows, so picking it cannot fill the number directly.
        TestApp.PhoneBook book = Robolectric.setupContentProvider(TestApp.PhoneBook.class, ContactsContract.AUTHORITY);
        book.add(7, "Bob", Phone.CONTENT_ITEM_TYPE, "5551", Phone.TYPE_MOBILE, null);
        book.add(7, "Bob", Phone.CONTENT_ITEM_TYPE, "5552", Phone.TYPE_WORK, null);
        HomeActivity home = dialPad();
        TestApp.contactsLoaded();

        TestApp.press(home, R.id.home_select_contact);
        // The picker is started for a result. Its intent is reused below to deliver the chosen
        // contact's URI.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));

        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(2, chooser.getListView().getCount());
        // Item 1 is the second phone row, Bob's work number 5552.
        shadowOf(chooser).clickOnItem(1);
        assertEquals("5552", ((EditText) home.findViewById(R.id.home_edit_remoteuri)).getText().toString());

        // Carol has an e-mail address and no number.
        book.add(8, "Carol", Email.CONTENT_ITEM_TYPE, "carol@example.com", Email.TYPE_HOME, null);
        // A contact with only an e-mail row yields no number, so the field keeps the earlier
        // "5552".
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/contacts/8")));
        assertEquals("5552", ((EditText) home.findViewById(R.id.home_edit_remoteuri)).getText().toString());
    }

    @Test
    public void aDialledCallRingsIsAnsweredAndHungUp() {
        PortActivityPending pending = dial555();
        // The pending screen's call carries the SDK session id used for every later event and
        // lookup.
        long id = pending.call.sessionId;
        assertEquals("555", engine.sdk.sessions.get(id).remote);
        assertEquals("555", TestApp.text(pending, R.id.pending_remote));
        assertEquals(pending.getString(R.string.pending_audio_out), TestApp.text(pending, R.id.pending_state));
        // An outgoing call hides the accept key.
        assertEquals(View.GONE, pending.findViewById(R.id.pending_accept_audiocall).getVisibility());

        // Trying, then Ringing, the order in which SIP delivers them. After Ringing, the test
        // checks the type of the first tone the tone generator played.
        TestApp.sink().onInviteTrying(id);
        TestApp.sink().onInviteRinging(id);
        assertEquals(23, ShadowToneGenerator.getPlayedTones().get(0).type());
        // An answer without video finishes the pending screen and hands the call to the call
        // screen.
        TestApp.sink().onInviteAnswered(id, false);
        assertTrue(pending.isFinishing());
        PortActivityAVCall call = TestApp.next(PortActivityAVCall.class);
        assertEquals("555", TestApp.text(call, R.id.avcall_line_oneuri));

        // Hanging up an established call ends the session without a rejection code (rejectedWith
        // stays 0) and removes it from the call manager.
        TestApp.press(call, R.id.avcall_hanup);
        assertTrue(engine.sdk.sessions.get(id).ended);
        assertEquals(0, engine.sdk.sessions.get(id).rejectedWith);
        assertEquals(0, engine.callManager.getCallCount());
        assertTrue(call.isFinishing());
    }

    @Test
    public void aCallIsRefusedWithoutANumberOrARegistration() {
        HomeActivity home = dialPad();
        // With an empty number field, the call key only toasts.
        TestApp.press(home, R.id.home_audio_call);
        assertEquals(home.getString(R.string.input_number_tips), ShadowToast.getTextOfLatestToast());

        // The title follows the account status while the pad is open. Code 0 shows as offline
        // here, and code 2 below shows as signing in.
        engine.accountManager.setStatus(0, null);
        assertEquals("alice(offline)", TestApp.text(home, R.id.titlename));
        // With a number entered, the missing registration is what refuses the call.
        TestApp.press(home, R.id.home_number5, R.id.home_audio_call);
        assertEquals(home.getString(R.string.please_login_tips), ShadowToast.getTextOfLatestToast());
        // The "5" stays in the field, so this press is refused only because sign-in is still in
        // progress.
        engine.accountManager.setStatus(2, null);
        assertEquals("alice(signing in)", TestApp.text(home, R.id.titlename));
        TestApp.press(home, R.id.home_audio_call);
        assertEquals(home.getString(R.string.inlongin_tips), ShadowToast.getTextOfLatestToast());
        // None of the three presses created a call or started a screen.
        assertEquals(0, engine.callManager.getCallCount());
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
    }

    @Test
    public void theCallerCancelsADialledCall() {
        PortActivityPending pending = dial555();
        long id = pending.call.sessionId;
        // Cancelling before an answer ends the session without rejecting it, so rejectedWith stays
        // 0.
        TestApp.press(pending, R.id.pending_hanup_call);
        assertTrue(engine.sdk.sessions.get(id).ended);
        assertEquals(0, engine.sdk.sessions.get(id).rejectedWith);
        assertTrue(pending.isFinishing());
        assertEquals(0, engine.callManager.getCallCount());
    }

    @Test
    public void aFailedCallClosesThePendingScreen() {
        PortActivityPending pending = dial555();
        // A failure reported for the invite, here 486 Busy Here, closes the pending screen and
        // drops the call.
        TestApp.sink().onInviteFailure(pending.call.sessionId, "Busy Here", 486);
        assertTrue(pending.isFinishing());
        assertEquals(0, engine.callManager.getCallCount());
    }

    @Test
    public void anIncomingCallRingsKeepsTheScreenOnAndIsAnswered() {
        dialPad();
        // The arguments are the session id, the caller's display name, the remote address and
        // whether video is offered.
        TestApp.sink().onInviteIncoming(7, "Bob", "bob", false);
        // The incoming screen is built from the intent the engine started, instead of through
        // TestApp.next, so its lifecycle can be driven by hand.
        ActivityController<PortActivityPending> screen = Robolectric.buildActivity(PortActivityPending.class,
                shadowOf(TestApp.app()).getNextStartedActivity()).setup();
        // Sending the screen to the background and back must leave the wake lock held while the
        // call rings.
        screen.pause().stop().start().resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        PortActivityPending pending = screen.get();
        assertEquals("bob", TestApp.text(pending, R.id.pending_remote));
        assertEquals("Bob", pending.call.callerName);
        assertEquals(pending.getString(R.string.pending_audio_in), TestApp.text(pending, R.id.pending_state));
        // An audio-only offer hides the video accept key.
        assertEquals(View.GONE, pending.findViewById(R.id.pending_accept_videocall).getVisibility());
        assertTrue(ringing());

        // Accepting stops the ringtone, answers session 7 without video and replaces the pending
        // screen with the call screen.
        TestApp.press(pending, R.id.pending_accept_audiocall);
        assertFalse(ringing());
        assertTrue(engine.sdk.sessions.get(7L).answered);
        assertFalse(engine.sdk.sessions.get(7L).video);
        assertTrue(pending.isFinishing());
        PortActivityAVCall call = TestApp.next(PortActivityAVCall.class);
        assertEquals("bob", TestApp.text(call, R.id.avcall_line_oneuri));

        // The remote side closing the call finishes the call screen.
        TestApp.sink().onInviteClosed(7);
        assertTrue(call.isFinishing());
    }

    @Test
    public void anIncomingCallIsDeclinedAndASecondOneIsBusy() {
        dialPad();
        TestApp.sink().onInviteIncoming(7, "Bob", "bob", false);
        PortActivityPending pending = TestApp.next(PortActivityPending.class);
        // A second incoming call while the first is still pending is refused with 486. It gets no
        // screen of its own, and the first call keeps ringing.
        TestApp.sink().onInviteIncoming(8, "Carol", "carol", false);
        assertEquals(486, engine.sdk.sessions.get(8L).rejectedWith);
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
        assertEquals(1, engine.callManager.getCallCount());
        assertTrue(ringing());

        // Hanging up an unanswered incoming call declines it with 486. The caller's own cancel, by
        // contrast, leaves rejectedWith at 0.
        TestApp.press(pending, R.id.pending_hanup_call);
        assertFalse(ringing());
        assertEquals(486, engine.sdk.sessions.get(7L).rejectedWith);
        assertTrue(pending.isFinishing());
        assertEquals(0, engine.callManager.getCallCount());
    }

    @Test
    public void anIncomingVideoCallIsAnsweredWithVideo() {
        dialPad();
        TestApp.sink().onInviteIncoming(7, "Bob", "bob", true);
        PortActivityPending pending = TestApp.next(PortActivityPending.class);
        assertEquals(pending.getString(R.string.pending_video_in), TestApp.text(pending, R.id.pending_state));

        // Accepting with video answers with video and also sends local video, and the call screen
        // shows the remote video view.
        TestApp.press(pending, R.id.pending_accept_videocall);
        assertTrue(engine.sdk.sessions.get(7L).video);
        assertTrue(engine.sdk.sessions.get(7L).sendingVideo);
        PortActivityAVCall call = TestApp.next(PortActivityAVCall.class);
        assertEquals(View.VISIBLE, call.findViewById(R.id.avcall_remote_video).getVisibility());
    }

    @Test
    public void aThirdCallIsRefusedWhileTwoAreUp() {
        dialPad();
        // Accepts incoming calls 7 and 8, both without a caller name, so two calls are up at once.
        for (long id = 7; id <= 8; id++) {
            TestApp.sink().onInviteIncoming(id, null, "bob" + id, false);
            TestApp.press(TestApp.next(PortActivityPending.class), R.id.pending_accept_audiocall);
            TestApp.next(PortActivityAVCall.class);
        }
        // With two calls established, a third is refused with 486 and the count stays at 2.
        TestApp.sink().onInviteIncoming(9, null, "bob9", false);
        assertEquals(486, engine.sdk.sessions.get(9L).rejectedWith);
        assertEquals(2, engine.callManager.getCallCount());
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
    }
}
