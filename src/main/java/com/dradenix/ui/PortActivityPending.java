/*
 * Screen for one call session, shown while a call rings or is being placed. It looks up the
 * CallSession2 by the long "ID" extra and finishes at once if none is found. Otherwise it observes
 * the call, and each change posts PendingStatusUpdater to the UI thread. Incoming calls can be
 * answered with audio, or with video for call modes 3 and 4, and the hang-up button ends or
 * rejects the call. While visible it lifts the keyguard and holds a screen wake lock, and it
 * consumes every key event, ending the incoming call on a repeated back press.
 */
package com.dradenix.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenix.R;

import java.util.Observable;
import java.util.Observer;

import app.ui.BaseActivity;
import app.ui.CallHandler;
import app.ui.CallSession2;
import app.ui.PendingStatusUpdater;

public class PortActivityPending extends BaseActivity implements Observer, View.OnClickListener {

    public CallSession2 call;//会话对象

    private TextView stateView;//显示会话状态

    public PortActivityPending activity;//本类

    private long sessionId;//当前会话ID

    private PowerManager.WakeLock wakeLock;//唤醒对象

    /** The keyguardLock unlocks the keyguard. */
    private KeyguardManager.KeyguardLock keyguardLock;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending);
        activity = this;

        sessionId = getIntent().getLongExtra("ID", -1);
        Log.d(getLocalClassName(), "onCreate 1 mSessionId =" + sessionId);
        // When no call matches, the activity finishes below without wiring any button.
        call = callManager.getCallById(sessionId);

        app.activities.add(this);
        stateView = (TextView) findViewById(R.id.pending_state);

        if (call != null) {
            // The observer is removed again in onDestroy.
            call.addObserver(this);

            findViewById(R.id.pending_hanup_call).setOnClickListener(this);

            findViewById(R.id.pending_accept_audiocall)
                    .setOnClickListener(this);

            findViewById(R.id.pending_accept_videocall)
                    .setOnClickListener(this);

            updateViews();
            refreshState();
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {

        super.onStart();
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        if (keyguardManager != null) {
            // A lock is created once per start: onStop re-enables the keyguard and drops the lock,
            // so the next onStart makes a fresh one.
            if (keyguardLock == null) {
                keyguardLock = keyguardManager
                        .newKeyguardLock(PortActivityPending.class
                                .getCanonicalName());
            }

            // The keyguard is only disabled when it is actually showing.
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                keyguardLock.disableKeyguard();
            }
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            if (wakeLock == null) {
                // This wakes and brightens the screen, and ON_AFTER_RELEASE keeps it on briefly
                // after release. The lock is acquired when first created. onPause releases it if
                // it is still held, and onResume takes it again.
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE, PortActivityAVCall.class
                        .getCanonicalName());

                if (wakeLock != null) {
                    wakeLock.acquire();
                }
            }
        }
    }

    @Override
    protected void onStop() {

        super.onStop();

        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }

        // Cleared so that the next onStart creates a new lock.
        keyguardLock = null;
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Checked with isHeld so a lock that was already released is not released again.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Takes back the lock that onPause released, but only once onStart has created it.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    @Override
    public void update(Observable observable, Object data) {

        runOnUiThread(new PendingStatusUpdater(this));
    }

    /**
     * The listeners are set again here; setOnClickListener replaces the previous listener, so a
     * click never fires twice.
     */
    private void updateViews() {
        findViewById(R.id.pending_hanup_call).setOnClickListener(this);

        findViewById(R.id.pending_accept_audiocall).setOnClickListener(this);

        findViewById(R.id.pending_accept_videocall).setOnClickListener(this);

        if (call == null) {
            return;
        }


        String remote = call.callerNumber;
        ((TextView) findViewById(R.id.pending_remote)).setText(remote);

        // Only INCOMING offers answering. The video button is shown only for modes 3 and 4, and
        // the audio button keeps its layout visibility.
        switch(call.state) {
            case INCOMING:

                // 呼叫模式 3、4 为视频呼叫
                boolean videoCall = call.callMode == 3
                                    || call.callMode == 4;

                if (videoCall) {
                    stateView.setText(getString(R.string.pending_video_in));
                    findViewById(R.id.pending_accept_videocall).setVisibility(View.VISIBLE);
                } else {
                    stateView.setText(getString(R.string.pending_audio_in));
                    findViewById(R.id.pending_accept_videocall).setVisibility(View.GONE);
                }
                break;
            default :
                // The same video test as above. Outgoing calls hide both answer buttons.
                if (call.callMode == 3
                    || call.callMode == 4) {
                    stateView.setText(getString(R.string.pending_video_out));
                } else {
                    stateView.setText(getString(R.string.pending_audio_out));
                }
                findViewById(R.id.pending_accept_videocall).setVisibility(View.GONE);
                findViewById(R.id.pending_accept_audiocall).setVisibility(View.GONE);
                break;

        }
    }

    private void refreshState() {

        runOnUiThread(new PendingStatusUpdater(this));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.pending_accept_audiocall:
                answerCall(false);
                break;

            case R.id.pending_accept_videocall:
                answerCall(true);
                break;

            case R.id.pending_hanup_call:
                hangUp();
                break;
        }
    }

    /**
     * When audio is not yet enabled the call is hung up; once audio is enabled it is rejected
     * instead.
     */
    private void hangUp() {
        if (!call.audioEnabled) {
            call.hangup();
        } else {
            call.reject();
        }
    }

    private void answerCall(boolean videoCall) {
        // The chosen media is set on the call before answer() is called.
        call.videoEnabled = videoCall;
        // A return of 0 means the answer succeeded; any other value only shows a failure toast.
        if (call.answer() == 0) {



            // the call is accepted
            if (sipCallHandler.conferenceActive) {
                CallHandler engine = call.engine;
                if (engine.conferenceActive) {
                    engine.sdk.joinToConference(call.sessionId);
                }
            } else {
                callManager.holdOtherCalls(call);
            }
        } else {
            Toast.makeText(activity, R.string.call_failed_tips,
                           Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        app.activities.remove(this);
        if (call != null) {
            // Detaches from the call so later state changes no longer reach the destroyed screen.
            call.deleteObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // Only a repeated back event, such as a long press, acts: it ends the manager's
            // current incoming call, which need not be this screen's call.
            if (event.getRepeatCount() > 0) {
                // 长按返回键结束当前会话
                if (callManager != null) {
                    CallSession2 session = callManager.getIncomingCall();
                    if (session != null) {

                        if (!session.audioEnabled) {
                            session.hangup();
                        } else {
                            session.reject();
                        }

                    }
                }
            }


            // Both branches return true, so every key event is consumed and back alone never
            // closes this screen.
            return true;
        } else {
            return true;
        }

    }
}
