/*
 * Process-wide holder for call state, exposed through the CallController interface: the SipEngine
 * session, the local and remote SurfaceViews, a PendingIntent and a list of open activities.
 * Screens add themselves to that list when created and remove themselves when destroyed, so
 * release() can finish whichever are still open. setTimeout sends a session id back through the
 * stored PendingIntent, so setPendingIntent must have run before it.
 */
package com.dradenix;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.view.SurfaceView;

import java.util.Iterator;
import java.util.LinkedList;

import app.ui.CallController;
import app.ui.SipEngine;

public class DradeNixApplication extends Application implements CallController {

    public PendingIntent pendingIntent;//会话回调所需参数

    /**
     * Raw list of Activity objects; release() casts each element back to Activity before finishing
     * it.
     */
    public LinkedList activities = new LinkedList();

    /**
     * Read directly by the splash screen to choose between showing the splash and routing straight
     * on.
     */
    public boolean initialized;//初始化

    public SipEngine session;//会话对象


    public SurfaceView localView;//显示自己摄像视频内容

    public SurfaceView remoteView;//显示对方端摄像视频内容

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public final void setPendingIntent(PendingIntent pi) {
        // First non-null assignment wins; later calls are ignored while a PendingIntent is already
        // stored.
        if (pendingIntent == null) {
            pendingIntent = pi;
        }
    }

    @Override
    public final PendingIntent getPendingIntent() {
        return pendingIntent;
    }


    @Override
    public final int getState() {
        // Reports the platform SDK level parsed from the Build.VERSION.SDK string, so "19" gives
        // 19.
        return Integer.parseInt(Build.VERSION.SDK);
    }

    @Override
    public final void bindActivity(Activity activity) {
        activities.add(activity);
    }

    @Override
    public final void unbindActivity(Activity activity) {
        activities.remove(activity);
    }


    @Override
    public final void release() {
        // Finishes each listed activity without removing it from the list; the screens shown here
        // remove themselves in onDestroy.
        for (Iterator iterator = this.activities.iterator(); iterator.hasNext(); ) {
            Activity activity = (Activity) iterator.next();
            activity.finish();
        }
    }


    @Override
    public final SurfaceView getLocalView() {
        return localView;
    }

    @Override
    public final SurfaceView getRemoteView() {
        return remoteView;
    }

    private void setLocalView(SurfaceView localView) {
        this.localView = localView;
    }

    private void setRemoteView(SurfaceView remoteView) {
        this.remoteView = remoteView;
    }

    private static void clearStaticState() {

    }


    @Override
    public final void setTimeout(long id) {
        // The session id travels as a long extra under "ID"; a cancelled PendingIntent is only
        // logged.
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        try {
            pendingIntent.send(getApplicationContext(), 0, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

    }


    @Override
    public final void refresh() {

    }


    @Override
    public final SipEngine getSession() {
        return session;
    }


    @Override
    public final void setSession(SipEngine session) {
        this.session = session;
    }
    private boolean isInitialized() {
        return this.initialized;
    }

    private void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
