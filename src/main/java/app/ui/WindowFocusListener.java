/*
 * Ties media-button and remote-control registration to window focus: gaining focus registers both
 * once, guarded by the controller's registered flag, and asks for music-stream audio focus if
 * playback is in progress; losing focus hands teardown to the controller.
 */
package app.ui;

import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.view.ViewTreeObserver;

final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
	private MediaTransportController controller;
	WindowFocusListener(MediaTransportController controller) {
		this.controller = controller;
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(hasFocus) {
			if(!controller.registered) {
				controller.registered = true;
				controller.audioManager.registerMediaButtonEventReceiver(controller.mediaButtonIntent);
				controller.audioManager.registerRemoteControlClient(controller.remoteClient);
				if(controller.playbackState == RemoteControlClient.PLAYSTATE_PLAYING) {
					// focusRequested stops repeated focus requests while it stays set.
					if(!controller.focusRequested) {
						controller.focusRequested = true;
						controller.audioManager.requestAudioFocus(
								controller.audioFocusListener, 
								AudioManager.STREAM_MUSIC,
								AudioManager.AUDIOFOCUS_GAIN);
					}
				}
			}
		} else {
			controller.unregisterControls();
		}
	}

}
