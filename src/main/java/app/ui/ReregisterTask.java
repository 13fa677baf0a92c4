package app.ui;

/**
 * The network changed under a registered account and is still usable: the account registers
 * again over it.
 */
final class ReregisterTask extends RegisterTask {

    ReregisterTask(NetworkStateListener listener, SipAccountManager accountManager, ConnectivityMonitor networkMonitor,
            CallHandler callHandler, SipPreferenceConfigurator preferences) {
        super(listener, accountManager, networkMonitor, callHandler, preferences);
    }

    @Override
    public final void run() {
        accountManager.unregister(networkMonitor);
        super.run();
    }
}
