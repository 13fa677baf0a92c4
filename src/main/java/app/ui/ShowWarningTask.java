package app.ui;

import android.app.Activity;

import com.dradenix.DradeNixApplication;
import com.dradenix.R;

/**
 * The network in use may not carry calls: the account leaves the server (it stays busy, so it
 * registers again once a usable network is back) and the screen in front shows a warning.
 */
final class ShowWarningTask implements Runnable {

    private final NetworkStateListener listener;
    private final SipAccountManager accountManager;
    private final ConnectivityMonitor networkMonitor;

    ShowWarningTask(NetworkStateListener listener, SipAccountManager accountManager, ConnectivityMonitor networkMonitor) {
        this.listener = listener;
        this.accountManager = accountManager;
        this.networkMonitor = networkMonitor;
    }

    @Override
    public final void run() {
        accountManager.unregister(networkMonitor);
        DradeNixApplication app = (DradeNixApplication) listener.host.getApplication();
        if (!app.activities.isEmpty()) {
            Activity front = (Activity) app.activities.getLast();
            NetworkStateListener.showDialog(front, R.drawable.noti_icon, front.getString(R.string.app_name),
                    front.getString(R.string.app_offline), null, null, null, null);
        }
    }
}
