package app.ui;

import android.media.AudioManager;

/**
 * Notes a lasting loss of audio focus, so that the controller asks for focus again when playback
 * next needs it.
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	private MediaTransportController controller;
	AudioFocusListener(MediaTransportController controller) {
		this.controller = controller;
	}
	@Override
	public void onAudioFocusChange(int focusChange) {
		if(focusChange == AudioManager.AUDIOFOCUS_LOSS) {
			controller.focusRequested = false;
		}
	}
}
