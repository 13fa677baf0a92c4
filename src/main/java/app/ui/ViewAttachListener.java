package app.ui;

import android.view.ViewTreeObserver;

/**
 * Sets up the controller's remote control client while its view is in a window, and releases it
 * when the view leaves the window.
 */
final class ViewAttachListener implements ViewTreeObserver.OnWindowAttachListener {
	private MediaTransportController controller;
	ViewAttachListener(MediaTransportController controller) {
		this.controller = controller;
	}
	@Override
	public void onWindowAttached() {
		controller.setUpRemoteClient();
	}
	@Override
	public void onWindowDetached() {
		controller.release();
	}
}
