package app.ui;

import android.os.Environment;

import com.dradenix.R;
import com.portsip.PortSipSdk;

/**
 * Owns the single PortSipSdk instance and every helper built around it. The constructor creates
 * the helpers, start() attaches them to the context, initializeSdk() rebuilds the SDK call manager,
 * and release() tears everything down.
 */
public final class SipEngine {

    public AppContext callContext;
    public PortSipSdk sdk;
    public SipPreferenceConfigurator settings;
    public ContactLoader contactLoader;
    public CallHistoryStore historyStore;
    public CallManager callManager;
    public SipAccountManager accountManager;
    public WebClient webClient;
    public CallHandler callHandler;
    public ConnectivityMonitor networkGate;
    /**
     * Set true at the top of start and back to false at the end of release.
     */
    public boolean initialized = false;

    public static final int prefrence_set = R.xml.prefrence_set;
    public static final int media_set = R.xml.media_set;

    public static SipEngine instance;
    private static String licenseKey = "YOUR_PORTSIP_LICENSE_KEY";
    private static String engineInitializedKey = "engineInitialized";

    /**
     * Build order matters. historyStore must exist before callManager takes it, and
     * webClient before accountManager uses it. The SDK's call manager is created before any
     * helper is built; the account manager, the preference configurator and the call handler all
     * share this one sdk instance.
     */
    public SipEngine(AppContext service) {
        this.callContext = service;
        this.sdk = new PortSipSdk();
        // The call manager is also deleted and created again in initializeSdk and deleted in
        // release.
        this.sdk.CreateCallManager(callContext);
        this.webClient = new WebClient();
        this.contactLoader = new ContactLoader();
        this.historyStore = new CallHistoryStore();
        this.callManager = new CallManager(this.historyStore);
        this.callManager.setListener(new DestPriceListener());
        this.accountManager = new SipAccountManager(callContext, this.sdk, webClient);
        this.accountManager.setListener(new ServerAddressChecker());
        this.settings = new SipPreferenceConfigurator(this.sdk);
        this.callHandler = new CallHandler(this.sdk, new CallEventSink(callContext));
        this.networkGate = new ConnectivityMonitor();
    }

    /**
     * Order matters here. The web client is initialised before loadAccounts uses it, and the
     * history store is started before prepareCalls runs on the CallManager that was built with
     * it. The contacts and the call history are loaded only after every component has started.
     */
    public final void start() {
        initialized = true;
        webClient.init(this.callContext);
        contactLoader.start(this.callContext);
        historyStore.start(this.callContext);

        callManager.prepareCalls(this.callContext);
        accountManager.loadAccounts(this.callContext);
        settings.attach(this.callContext);
        networkGate.attach(this.callContext);

        contactLoader.isReady();
        historyStore.refresh();
    }

    public final ContactLoader getContactLoader() {
        return contactLoader;
    }

    public final CallHistoryStore getHistoryStore() {
        return historyStore;
    }

    public final SipAccountManager getAccountManager() {
        return accountManager;
    }

    public final WebClient getWebClient() {
        return webClient;
    }

    public final CallManager getCallManager() {
        return callManager;
    }

    public final SipPreferenceConfigurator getPreferences() {
        return settings;
    }

    public final CallHandler getCallHandler() {
        return callHandler;
    }

    public final ConnectivityMonitor getNetworkGate() {
        return networkGate;
    }

    /**
     * Unregisters and deletes the current call manager before creating a new one, so every SDK
     * setting made before this call is lost. The SDK is then initialized from scratch with the
     * account's transport (0 UDP, 1 TLS, 2 TCP, 3 PERS), logging at level 4 when enableLog is set.
     */
    public final void initializeSdk(int transport, boolean enableLog) {
        sdk.unRegisterServer();
        sdk.DeleteCallManager();

        // Falls back to 0 when the preference is unset.
        int srtpPolicy = settings.getIntByResource(R.string.prefrence_srtp, 0);
        // Stays -1 (no log) unless enableLog is true, in which case it is 4.
        int logLevel = -1;

        sdk.CreateCallManager(callContext);
        int maxCalls = callManager.getMaxCalls();

        if (enableLog) {
            logLevel = 4;
        }

        sdk.initialize(transport, logLevel, Environment.getExternalStorageDirectory().toString(),
                maxCalls, "PortGo", 0, 0);
        // License key, preferences and SRTP policy are applied only after initialize.
        sdk.setLicenseKey(licenseKey);
        settings.applyConfig();
        sdk.setSrtpPolicy(srtpPolicy);
    }

    /**
     * Stops each component and clears its field, including sdk. Any later call through this engine
     * throws NullPointerException. This always returns true.
     */
    public final boolean release() {
        sdk.unRegisterServer();
        sdk.DeleteCallManager();

        webClient.release();
        webClient = null;
        contactLoader.stop();
        contactLoader = null;
        callManager.isReady();
        callManager = null;
        accountManager.isRegistered();
        accountManager = null;
        settings.detach();
        settings = null;
        callHandler = null;
        networkGate.detach();
        networkGate = null;
        historyStore.release();
        historyStore = null;

        sdk = null;

        initialized = false;
        return true;
    }

    /**
     * Leaves every component null and initialized false.
     */
    public SipEngine() {
    }

}
