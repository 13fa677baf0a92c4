package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Receives the controller's media button broadcasts and hands each key event to its view.
 */
final class MediaButtonReceiver extends BroadcastReceiver {
	private MediaTransportController controller;
	MediaButtonReceiver(MediaTransportController controller) {
		this.controller = controller;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
		if(event != null) {
			controller.view.dispatchKeyEvent(event);
		}
	}
}
