package app.ui;

/**
 * The network changed under a registered account and is still usable: the account registers
 * again over it.
 */
final class ShowCallTask implements Runnable {

    private final NetworkStateListener listener;
    private final SipAccountManager accountManager;
    private final NetworkMonitor2 networkMonitor;
    private final CallHandler callHandler;
    private final SipPreferenceConfigurator preferences;

    ShowCallTask(NetworkStateListener listener, SipAccountManager accountManager, NetworkMonitor2 networkMonitor,
            CallHandler callHandler, SipPreferenceConfigurator preferences) {
        this.listener = listener;
        this.accountManager = accountManager;
        this.networkMonitor = networkMonitor;
        this.callHandler = callHandler;
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        accountManager.unregister(networkMonitor);
        accountManager.doRegister(networkMonitor, callHandler, preferences);
    }
}
