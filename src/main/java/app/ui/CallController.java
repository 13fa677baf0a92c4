package app.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.view.SurfaceView;

/**
 * Controller interface used by the call UI
 */
public interface CallController {
	/**
	 * Get view for local video
	 * 
	 * @return <code>SurfaceView</code>
	 */
	SurfaceView getLocalView();

	/**
	 * Get view for remote video
	 * 
	 * @return <code>SurfaceView</code>
	 */
	SurfaceView getRemoteView();

	/**
	 * Set timeout for call session
	 * 
	 * @param timeout
	 *            timeout value
	 */
	void setTimeout(long timeout);

	/**
	 * Get call session
	 * 
	 * @return <code>Session</code> containing call information
	 */
	SipEngine getSession();

	/**
	 * Bind activity for incoming call
	 * 
	 * @param activity
	 *            <code>Activity</code>
	 */
	void bindActivity(Activity activity);

	/**
	 * Unbind activity for released call
	 * 
	 * @param activity
	 *            <code>Activity</code>
	 */
	void unbindActivity(Activity activity);

	/**
	 * Set pending intent
	 * 
	 * @param intent
	 *            <code>PendingIntent</code>
	 */
	void setPendingIntent(PendingIntent intent);

	/**
	 * Get pending intent
	 * 
	 * @return <code>PendingIntent</code>
	 */
	PendingIntent getPendingIntent();

	/**
	 * Set call session
	 * 
	 * @param session
	 *            <code>Session</code> to describe call
	 */
	void setSession(SipEngine session);

	/**
	 * Get state
	 * 
	 * @return state value
	 */
	int getState();

	/**
	 * Refresh call
	 */
	void refresh();

	/**
	 * Release controller
	 */
	void release();
}
