package app.ui;

import android.content.DialogInterface;

import com.dradenix.ui.PortActivityLogin;

/** OK on the login screen's input alert: the alert closes and the form stays as typed. */
public final class AlertOkListener implements DialogInterface.OnClickListener {

    private final PortActivityLogin activity;

    public AlertOkListener(PortActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
