/*
 * Registers the account when run is called, by handing the network monitor, call handler and
 * preferences to the account manager's doRegister. ReregisterTask builds on it: it unregisters
 * first and then calls this run.
 */
package app.ui;

/** A usable network is back while the account waits to be registered: it registers again. */
class RegisterTask implements Runnable {

    private final NetworkStateListener listener;
    /**
     * accountManager and networkMonitor are package-visible so that ReregisterTask can reach them
     * in its own run.
     */
    final SipAccountManager accountManager;
    final ConnectivityMonitor networkMonitor;
    private final CallHandler callHandler;
    private final SipPreferenceConfigurator preferences;

    RegisterTask(NetworkStateListener listener, SipAccountManager accountManager, ConnectivityMonitor networkMonitor,
            CallHandler callHandler, SipPreferenceConfigurator preferences) {
        this.listener = listener;
        this.accountManager = accountManager;
        this.networkMonitor = networkMonitor;
        this.callHandler = callHandler;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        accountManager.doRegister(networkMonitor, callHandler, preferences);
    }
}
