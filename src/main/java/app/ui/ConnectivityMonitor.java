package app.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dradenix.R;

/**
 * The engine's network gate. While attached it hears every connectivity change through its
 * ConnectivityReceiver and passes it to the listener; canRegister tells whether the network in use
 * may carry the account's registration.
 */
public final class ConnectivityMonitor {

    public interface Listener {
        void onNetworkChanged(boolean hasWifi, boolean hasCell);
    }

    public Listener listener;
    private Context context;
    private ConnectivityReceiver receiver;

    public final void attach(AppContext context) {
        this.context = context;
        receiver = new ConnectivityReceiver(this);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public final void detach() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private boolean connected(int type) {
        ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cmgr.getNetworkInfo(type);
        return info != null && NetworkInfo.State.CONNECTED == info.getState();
    }

    /** Wi-Fi when its use is allowed (the default), mobile data only when calls over it are allowed. */
    public final boolean canRegister(SipPreferenceConfigurator prefs) {
        return (prefs.getBoolean(R.string.prefrence_usewifi, true) && connected(ConnectivityManager.TYPE_WIFI))
                || (prefs.getBoolean(R.string.prefrence_allowcall, false) && connected(ConnectivityManager.TYPE_MOBILE));
    }

    public final void onUnregistered() {
        // The gate keeps no registration state, so nothing is left to do.
    }
}
