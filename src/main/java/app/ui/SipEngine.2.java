package app.ui;

import android.content.Context;
import android.os.Environment;

import com.dradenix.R;
import com.portsip.PortSipSdk;

/**
 * Owns the single PortSipSdk instance and every helper built around it. The constructor creates
 * the helpers, start() attaches them to the context, configure() rebuilds the SDK call manager,
 * and release() tears everything down.
 */
public final class SipEngine {
    private static SipEngine	instance;
    private static String		licenseKey		= "YOUR_PORTSIP_LICENSE_KEY";
    private static String		initializedKey	= "engineInitialized";
    private CallHandler		callStateManager;
    private ContactLoader		callLog;
    private CallManager		codecConfig;
    private SipAccountManager	callController;
    private Context			context;
    private NetworkMonitor	networkMonitor;
    private NetworkMonitor2	notifier;
    private SipPreferenceConfigurator	preferences;
    private boolean			running			= false;
    private PortSipSdk		sdk;
    private SessionStore		sessionStore;

    /**
     * The SDK's call manager is created before any helper is built. The account manager, the
     * preference configurator and the call handler all share this one sdk instance.
     */
    private SipEngine(AppContext context) {
        this.context = context;

        sdk = new PortSipSdk();
        sdk.CreateCallManager(this.context);

        sessionStore = new SessionStore();
        callLog = new ContactLoader();
        networkMonitor = new NetworkMonitor();
        codecConfig = new CallManager(networkMonitor);
        CodecListener listener = new CodecListener();
        codecConfig.setListener(listener);

        callController = new SipAccountManager(this.context, sdk, sessionStore);
        ServerAddressChecker listener2 = new ServerAddressChecker();
        callController.setListener(listener2);

        preferences = new SipPreferenceConfigurator(sdk);
        callStateManager = new CallHandler(sdk, new CallEventSink(context));
        notifier = new NetworkMonitor2();
    }

    /**
     * Order matters here. The session store is initialised before loadAccounts uses it, and the
     * network monitor is started before prepareCalls runs on the CallManager that was built with
     * it.
     */
    public final void start() {
        this.running = true;
        sessionStore.init(this.context);
        callLog.start2(this.context);
        networkMonitor.start(this.context);

        codecConfig.prepareCalls(this.context);
        callController.loadAccounts(this.context);
        preferences.attach(this.context);
        notifier.attach(this.context);

        callLog.isReady();
        networkMonitor.refresh();
    }

    public final ContactLoader getCallLog() {
        return callLog;
    }

    public final NetworkMonitor getNetworkMonitor() {
        return networkMonitor;
    }

    public final SipAccountManager getCallController() {
        return callController;
    }

    public final SessionStore getSessionStore() {
        return sessionStore;
    }

    public final CallManager getCodecConfig() {
        return codecConfig;
    }

    public final SipPreferenceConfigurator getPreferences() {
        return preferences;
    }

    public final CallHandler getCallStateManager() {
        return callStateManager;
    }

    public final NetworkMonitor2 getNotifier() {
        return notifier;
    }

    /**
     * Unregisters and deletes the call manager, then creates a new one, so every SDK setting made
     * before this call is lost. The SRTP policy is read before that (default 0) and applied last,
     * after initialize, the license and applyConfig.
     */
    public final void configure(int port, boolean useTls) {
        sdk.unRegisterServer();
        sdk.DeleteCallManager();

        int srtpPolicy = preferences.getIntByResource(R.string.prefrence_srtp, 0);
        sdk.CreateCallManager(context);

        int maxLines = codecConfig.getMaxCalls();
        // The initial 0 is always overwritten: useTls gives 4, anything else gives -1.
        int transport = 0;
        if (useTls) transport = 4;
        else transport = -1;

        sdk.initialize(port, transport, Environment.getExternalStorageDirectory().toString(), maxLines, "PortGo", 0, 0);
        sdk.setLicenseKey(licenseKey);

        preferences.applyConfig();

        sdk.setSrtpPolicy(srtpPolicy);
    }

    /**
     * Every field is nulled, so the getters return null afterwards and start() or configure()
     * would hit a null field. This always returns true.
     */
    public final boolean release() {
        sdk.unRegisterServer();
        sdk.DeleteCallManager();

        sessionStore.release();
        sessionStore = null;

        callLog.stop();
        callLog = null;

        codecConfig.isReady();
        codecConfig = null;

        callController.isRegistered();
        callController = null;

        preferences.detach();
        preferences = null;
        callStateManager = null;
        notifier.detach();
        notifier = null;
        networkMonitor.release();
        networkMonitor = null;
        sdk = null;
        running = false;
        return true;
    }
}
