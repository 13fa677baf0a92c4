package app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.portsip.PortSipSdk;

/**
 * Wraps the SDK for the calls: sdk, telephony and nativeEngine are the one SDK instance. It hands
 * the SDK's events to the CallEventSink and keeps the conference-wide state of the call screen.
 */
public final class CallHandler {

    public final PortSipSdk sdk;
    public final PortSipSdk telephony;
    public final PortSipSdk nativeEngine;
    public final TonePlayer audio;
    private final AudioManager audioManager;

    /** The audio mode that answering a call switches to. */
    public int sessionMode = AudioManager.MODE_IN_COMMUNICATION;
    public boolean conferenceActive;
    public boolean holdActive;
    public boolean micMuted;
    public boolean loudspeakerOn;
    public boolean localVideoVisible;

    public CallHandler(PortSipSdk sdk, CallEventSink sink) {
        this.sdk = sdk;
        this.telephony = sdk;
        this.nativeEngine = sdk;
        this.audio = new TonePlayer(sink.context);
        this.audioManager = (AudioManager) sink.context.getSystemService(Context.AUDIO_SERVICE);
        sdk.setEventListener(sink);
    }

    /** Hands the account to the SDK; 0 when it took it. */
    public final int registerAccount(String name, String displayName, String authName, String password,
            int localSipPort, String domain, String userDomain, int port, String stunServer, int stunPort) {
        return sdk.setUser(name, displayName, authName, password, localSipPort, domain, userDomain, port,
                stunServer, stunPort);
    }

    public final void applyMode(int mode) {
        audioManager.setMode(mode);
    }

    public final long rejectCall(long sessionId) {
        return sdk.rejectCall(sessionId, 486);
    }

    public final long hangupCall(long sessionId) {
        return sdk.hangUp(sessionId);
    }

    public final void setVideoView(long sessionId, SurfaceView view) {
        sdk.setRemoteVideoWindow(sessionId, view);
    }

    public final void joinConference(SurfaceView view) {
        sdk.createConference(view);
        conferenceActive = true;
    }

    public final void unjoinConference() {
        sdk.destroyConference();
        conferenceActive = false;
    }

    /** The front camera (true) or the back one films the local video; the picture turns with it. */
    public final void setLocalVideoVisible(boolean visible) {
        localVideoVisible = visible;
        sdk.setVideoOrientation(visible ? 270 : 90);
    }
}
