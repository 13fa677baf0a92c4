/*
 * Connects a view to the platform's remote-control and media-button APIs, tracking playback state
 * and audio focus. The constructor builds a broadcast action unique to this instance and hooks
 * window attach and focus listeners on the view. setUpRemoteClient must run before
 * registerControls and the state changers, since it creates the receiver registration,
 * PendingIntent and RemoteControlClient they use. The registered and focusRequested flags stop
 * registration, focus requests and their undo steps from running twice. release undoes setup, and
 * detachFromView also removes the view listeners.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.view.View;

final class MediaTransportController implements RemoteControlClient.OnGetPlaybackPositionListener,
        RemoteControlClient.OnPlaybackPositionUpdateListener {
    final Context context;
    final AudioManager audioManager;
    final PositionSource positionSource;
    final View view;
    RemoteControlClient remoteClient;
    /**
     * True while the media-button intent and remote client are registered with the AudioManager;
     * set and cleared only by registerControls and unregisterControls.
     */
    boolean registered;
    /**
     * Null before setUpRemoteClient and after release; release treats non-null as proof that setup
     * ran.
     */
    PendingIntent mediaButtonIntent;
    /**
     * True between requestAudioFocus and abandonAudioFocus; every focus path checks and flips it,
     * so each request is matched by at most one abandon.
     */
    boolean focusRequested;
    final Intent intent;
    final IntentFilter intentFilter;
    final ViewAttachListener attachListener = new ViewAttachListener(this);
    final WindowFocusListener focusChangeListener = new WindowFocusListener(this);
    final MediaButtonReceiver mediaButtonReceiver = new MediaButtonReceiver(this);
    AudioFocusListener audioFocusListener = new AudioFocusListener(this);
    private String transportAction;
    /**
     * Compared only with RemoteControlClient PLAYSTATE constants; setPlaying, pause and stop
     * change it and push the new value to the client.
     */
    int playbackState = 0;

    public MediaTransportController(Context context, AudioManager audioManager, View view,
            PositionSource positionSource) {
        this.context = context;
        this.audioManager = audioManager;
        this.view = view;
        this.positionSource = positionSource;

        // The identity hash makes the action differ per controller instance, so each receiver gets
        // only the broadcasts its own PendingIntent sends.
        transportAction = context.getPackageName() + ":transport:" + System.identityHashCode(this);

        intent = new Intent(transportAction);
        // Restricting the intent to this package keeps the broadcast from reaching receivers in
        // other apps.
        intent.setPackage(context.getPackageName());

        intentFilter = new IntentFilter();
        intentFilter.addAction(transportAction);

        // These listeners stay on the view tree until detachFromView removes them.
        view.getViewTreeObserver().addOnWindowAttachListener(attachListener);
        view.getViewTreeObserver().addOnWindowFocusChangeListener(focusChangeListener);
    }

    private RemoteControlClient getRemoteClient() {
        return remoteClient;
    }

    void detachFromView() {
        release();
        view.getViewTreeObserver().removeOnWindowAttachListener(attachListener);
        view.getViewTreeObserver().removeOnWindowFocusChangeListener(focusChangeListener);
    }

    void setUpRemoteClient() {
        context.registerReceiver(mediaButtonReceiver, intentFilter);

        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent first, so a repeated
        // setup hands the new client a fresh intent.
        mediaButtonIntent = PendingIntent.getBroadcast(context, 0, intent,
               PendingIntent.FLAG_CANCEL_CURRENT);

        remoteClient = new RemoteControlClient(mediaButtonIntent);

        remoteClient.setOnGetPlaybackPositionListener(this);
        remoteClient.setPlaybackPositionUpdateListener(this);
    }

    /**
     * Needs setUpRemoteClient first, because it registers mediaButtonIntent and remoteClient; if
     * playback is already PLAYING it also takes focus here.
     */
    private void registerControls() {
        if (!registered) {
            registered=true;
            audioManager.registerMediaButtonEventReceiver(mediaButtonIntent);
            audioManager.registerRemoteControlClient(this.remoteClient);
            if (this.playbackState == RemoteControlClient.PLAYSTATE_PLAYING &&
                    !focusRequested) {
                focusRequested=true;
                audioManager.requestAudioFocus(audioFocusListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    private void requestFocus() {
        if (!focusRequested) {
            focusRequested=true;
            audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }
    /**
     * Focus is requested only once registered; playing before registerControls leaves focus to
     * registerControls, which sees PLAYING and requests it then.
     */
    private void setPlaying() {
        if (playbackState != RemoteControlClient.PLAYSTATE_PLAYING) {
            playbackState = RemoteControlClient.PLAYSTATE_PLAYING;
            this.remoteClient.setPlaybackState(playbackState);
        }
        if (registered &&
                !focusRequested) {
            this.focusRequested = true;
            this.audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public final long onGetPlaybackPosition() {
        // Answers the remote client's position queries straight from the PositionSource.
        return positionSource.getPlaybackPosition();
    }

    @Override
    public final void onPlaybackPositionUpdate(long newPositionMs) {
        // Position updates from the remote control are ignored.
    }

    /**
     * Unlike setPlaying, pause and stop, this skips silently when remoteClient is null and leaves
     * playbackState untouched; ready gives PLAYING at speed 1.0, otherwise STOPPED at 0.0.
     */
    private void updatePlaybackState(boolean ready, long currentPositionMs, int flags) {
        if (remoteClient != null) {
            remoteClient.setPlaybackState(ready
                    ? RemoteControlClient.PLAYSTATE_PLAYING :
                    RemoteControlClient.PLAYSTATE_STOPPED,
                    currentPositionMs,
                    ready ? 1.0f : 0.0f);
            remoteClient.setTransportControlFlags(flags);
        }
    }

    /**
     * Only PLAYING turns into PAUSED, but focus is abandoned whatever the state.
     */
    private void pause() {
        if (playbackState == RemoteControlClient.PLAYSTATE_PLAYING) {
            playbackState=RemoteControlClient.PLAYSTATE_PAUSED;
            this.remoteClient.setPlaybackState(playbackState);
        }
        if (focusRequested) {
            focusRequested = false;
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * Any state other than STOPPED becomes STOPPED, and any held focus is abandoned.
     */
    private void stop() {
        if (playbackState != RemoteControlClient.PLAYSTATE_STOPPED) {
            playbackState=RemoteControlClient.PLAYSTATE_STOPPED;
            this.remoteClient.setPlaybackState(playbackState);
        }
        if (focusRequested) {
            focusRequested = false;
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    private void abandonFocus() {
        if (focusRequested) {
            focusRequested = false;
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * Focus is dropped before unregistering; the receiver, PendingIntent and client stay, so
     * registerControls can run again.
     */
    final void unregisterControls() {
        if (focusRequested) {
            focusRequested = false;
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        if (registered) {
            registered = false;
            audioManager.unregisterRemoteControlClient(remoteClient);
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonIntent);
        }
    }

    /**
     * After this, setUpRemoteClient must run again before registerControls.
     */
    final void release() {
        unregisterControls();
        // The guard makes a second release skip unregisterReceiver, which throws for a receiver
        // that is not registered.
        if (mediaButtonIntent != null) {
            context.unregisterReceiver(mediaButtonReceiver);
            mediaButtonIntent.cancel();
            mediaButtonIntent = null;
            remoteClient = null;
        }
    }
}
