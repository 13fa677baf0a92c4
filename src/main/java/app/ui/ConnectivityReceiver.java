/*
 * Handles a connectivity broadcast by querying the system ConnectivityManager for the Wi-Fi and
 * mobile network states and passing whether each is connected to the listener of its
 * ConnectivityMonitor owner. When that listener is null, the broadcast is dropped.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ConnectivityReceiver extends BroadcastReceiver {
    private ConnectivityMonitor owner;

    ConnectivityReceiver(ConnectivityMonitor owner) {
        super();
        this.owner = owner;
    }

    public final void onReceive(Context ctx, Intent intent) {
        ConnectivityManager cmgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = cmgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo counts as not connected, as does any state other than CONNECTED.
        boolean wifiConnected = wifiInfo != null && NetworkInfo.State.CONNECTED == wifiInfo.getState();

        NetworkInfo dataInfo = cmgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean dataConnected = dataInfo != null && NetworkInfo.State.CONNECTED == dataInfo.getState();

        if (owner.listener != null) {
            owner.listener.onNetworkChanged(wifiConnected, dataConnected);
        }
    }
}
