package app.ui;

import android.os.Environment;

import com.dradenix.R;
import com.portsip.PortSipSdk;

/**
 * Owns the PortSipSdk and the components built on it. The constructor creates them, and
 * startComponents starts them with the app context.
 */
public final class SipEngine {

    public AppContext callContext;
    public PortSipSdk sdk;
    public SipPreferenceConfigurator preferences;
    public ContactLoader registry;
    public NetworkMonitor networkMonitor;
    public CallManager codecManager;
    public SipAccountManager callManager;
    public SessionStore sessionStore;
    public CallHandler callHandler;
    public StatsCollector statsCollector;
    /**
     * Set true at the top of startComponents and back to false at the end of release.
     */
    public boolean initialized = false;

    public static final int prefrence_set = R.xml.prefrence_set;
    public static final int media_set = R.xml.media_set;

    public static SipEngine instance;

    /**
     * Build order matters. networkMonitor must exist before codecManager takes it, and
     * sessionStore before callManager uses it.
     */
    public SipEngine(AppContext mainApp) {
        this.callContext=mainApp;
        this.sdk = new PortSipSdk();
        // The call manager is also deleted and created again in initializeSdk and deleted in
        // release.
        this.sdk.CreateCallManager(callContext);
        this.sessionStore = new SessionStore();
        this.registry = new ContactLoader();
        this.networkMonitor = new NetworkMonitor();
        this.codecManager = new CallManager(this.networkMonitor);
        this.codecManager.setListener(new CodecListener());
        this.callManager = new SipAccountManager(callContext, this.sdk, sessionStore);
        this.callManager.setListener(new ServerAddressChecker());
        this.preferences = new SipPreferenceConfigurator(this.sdk);
        this.callHandler = new CallHandler(this.sdk, new CallEventSink(callContext));
        this.statsCollector = new StatsCollector();

    }

    /**
     * initialized turns true before any start call, so it stays true even if one throws.
     * registry.load and startMonitoring run only after every component has started.
     */
    private void startComponents() {
        initialized = true;
        sessionStore.start(this.callContext);
        registry.start(this.callContext);
        networkMonitor.start(this.callContext);
        codecManager.prepareCalls(this.callContext);
        callManager.loadAccounts(this.callContext);
        preferences.attach(this.callContext);
        statsCollector.start(this.callContext);
        registry.load();
        networkMonitor.startMonitoring();
    }

    private ContactLoader getRegistry() {
        return registry;
    }

    private NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public  final SipAccountManager getCallManager() {
        return callManager;
    }

    private SessionStore getSessionStore() {
        return sessionStore;
    }

    private CallManager getCodecManager() {
        return codecManager;
    }

    public  final SipPreferenceConfigurator getPreferences() {
        return preferences;
    }

    public final CallHandler getCallHandler() {
        return callHandler;
    }

    public final StatsCollector getStatsCollector() {
        return statsCollector;
    }

    private static String licenseKey = "YOUR_PORTSIP_LICENSE_KEY";

    /**
     * Unregisters and deletes the current call manager before creating a new one. The SDK is then
     * initialized from scratch with the given port.
     */
    public final void initializeSdk(int localPort, boolean defaultSecure) {
        sdk.unRegisterServer();
        sdk.DeleteCallManager();

        // Falls back to 0 when the preference is unset.
        int srtpPolicy = preferences.getIntByResource(R.string.prefrence_srtp, 0);
        // Stays -1 unless defaultSecure is true, in which case it is 4.
        int sipTransport = -1;

        sdk.CreateCallManager(callContext);
        int maxCalls = codecManager.getMaxCalls();

        if (defaultSecure) {
            sipTransport = 4;
        }

        sdk.initialize(localPort, sipTransport, Environment.getExternalStorageDirectory().toString(),
                maxCalls, "PortGo", 0, 0);
        // License key, preferences and SRTP policy are applied only after initialize.
        sdk.setLicenseKey(licenseKey);
        preferences.applyConfig();
        sdk.setSrtpPolicy(srtpPolicy);
    }

    /**
     * Stops each component and clears its field, including sdk. Any later call through this engine
     * throws NullPointerException.
     */
    private boolean release() {
        sdk.unRegisterServer();
        sdk.DeleteCallManager();

        sessionStore.stop();
        sessionStore = null;
        registry.stop();
        registry = null;
        codecManager.isReady();
        codecManager = null;
        callManager.isRegistered();
        callManager = null;
        preferences.detach();
        preferences = null;
        callHandler = null;
        statsCollector.stop();
        statsCollector = null;
        networkMonitor.stop();
        networkMonitor = null;

        sdk = null;

        initialized = false;
        return true;
    }

    private static String engineInitializedKey = "engineInitialized";

    /**
     * Leaves every component null and initialized false.
     */
    public SipEngine() {
    }

}
