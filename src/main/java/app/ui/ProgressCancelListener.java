package app.ui;

import android.content.DialogInterface;

import com.dradenix.ui.PortActivityLogin;

/** Cancelling the login's progress dialog ends the registration attempt, so a new one can start. */
public final class ProgressCancelListener implements DialogInterface.OnCancelListener {

    private final PortActivityLogin activity;

    public ProgressCancelListener(PortActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.sipAccountManager.stop(activity.networkGate);
    }
}
