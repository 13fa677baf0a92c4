/*
 * Reacts to connectivity changes by choosing, from user preferences and the SIP account status,
 * whether to warn, register or re-register, and posts the chosen task to a Handler rather than
 * running it inline. A static helper builds an AlertDialog from a custom layout with an icon,
 * title, message and optional buttons. The host field supplies the engine from which the account
 * manager, preferences, network monitor and call handler are fetched, so it must be set before
 * onNetworkChanged runs.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradenix.R;

public final class NetworkStateListener
        implements ConnectivityMonitor.Listener {
    public AppContext host;

    /**
     * A button is added only when both its label and its listener are non-null; a null title is
     * shown as empty text.
     */
    static void showDialog(Context context, int iconRes, String title, String msg, String btnPositive,
            DialogInterface.OnClickListener onPositive, String btnNegative, DialogInterface.OnClickListener onNegative) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        View dialog = inflater.inflate(R.layout.custom_dialog, null);
        ImageView img = (ImageView) dialog.findViewById(R.id.custom_dialog_imageView_icon);
        img.setImageResource(iconRes);

        TextView titleText = (TextView) dialog.findViewById(R.id.custom_dialog_textView_title);
        if (null == title) {
            title = "";
        }
        titleText.setText(title);

        TextView msgText = (TextView) dialog.findViewById(R.id.custom_dialog_textView_msg);
        msgText.setText(msg);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialog);
        if ((onPositive != null) && (btnPositive != null)) {
            builder.setPositiveButton(btnPositive, onPositive);
        }
        if ((onNegative != null) && (btnNegative != null)) {
            builder.setNegativeButton(btnNegative, onNegative);
        }
        builder.create().show();
    }

    public NetworkStateListener() {
    }

    public NetworkStateListener(AppContext host) {
        this.host = host;
    }

    @Override
    public final void onNetworkChanged(boolean hasWifi, boolean hasCell) {

        SipAccountManager accountManager = host.engine.getAccountManager();
        SipPreferenceConfigurator preferences = host.engine.getPreferences();
        ConnectivityMonitor networkMonitor = host.engine.getNetworkGate();
        CallHandler callStateManager = host.engine.getCallHandler();

        boolean useWifi = preferences.getBoolean(R.string.prefrence_usewifi, true);
        boolean allowCall = preferences.getBoolean(R.string.prefrence_allowcall, false);
        // status collapses the account manager's status to 0 or 1, with any nonzero value counting
        // as 1.
        int status = 0;
        if (accountManager.getStatus() != 0) {
            status = 1;
        }
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        Handler handler = new Handler();
        // A network is usable only if Wi-Fi is allowed and present, or calling is allowed and cell
        // is present. For example, useWifi true, hasWifi false, allowCall false and hasCell true
        // leave no usable network, so a warning is posted only when status is 1.
        if (((!useWifi) || (!hasWifi)) && ((!allowCall) || (!hasCell))) {
            if (status != 0) {
                handler.post(new ShowWarningTask(this, accountManager, networkMonitor));
            }
            return;
        }

        // With a usable network, a busy manager gets RegisterTask when status is 0 and
        // ReregisterTask otherwise. A manager that isn't busy gets nothing.
        if (status == 0) {
            if (accountManager.isBusy()) {
                handler.post(new RegisterTask(this, accountManager, networkMonitor, callStateManager,
                        preferences));
            }
            return;
        }

        if (accountManager.isBusy()) {
            handler.post(new ReregisterTask(this, accountManager, networkMonitor, callStateManager, preferences));
        }
    }
}
