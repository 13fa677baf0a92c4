package app.ui;

import android.os.Environment;

import com.dradenix.R;
import com.portsip.PortSipSdk;

public final class SipSessionManager implements CollectionHelper.SessionListener, Matcher2 {
    private static SipEngine sharedState;
    private static String licenseKey =
            "95x1FNTcnThANIQsKHYH0DtTwSbKfNnRSMhQXMApQBPDoFHHYGyE3WVEUGvLVEPTgQyR5ZhIFJnWsJBCgPRDHQaCzQIOcHnLEKxNvXEuaWke2ImStXYQ0PGP1RsQ1MtD5AUY5RCENGjX5RRP6P0QRBqA6GBCLF8S6A2THRRPaYtokM8K9HF";
    private static String engineInitializedKey = "engineInitialized";
    private CallHandler callHandler;
    private ConnectivityMonitor statsCollector;
    private SessionStore sessionStore;
    private ContactLoader registry;
    private CallManager codecManager;
    private SipAccountManager callManager;
    private CallHistoryStore networkMonitor;
    private SipPreferenceConfigurator preferences;
    private AppContext callContext;
    private PortSipSdk sdk;
    private boolean initialized;
    private long callId;

    private SipSessionManager(AppContext callContext) {
        this.initialized = false;
        this.callContext = callContext;
        this.sdk = new PortSipSdk();
        this.sdk.CreateCallManager(this.callContext);
        this.sessionStore = new SessionStore();
        this.registry = new ContactLoader();
        this.networkMonitor = new CallHistoryStore();
        this.codecManager = new CallManager(this.networkMonitor);
        this.codecManager.setListener(new CodecListener());
        this.callManager = new SipAccountManager(this.callContext, this.sdk, this.sessionStore);
        this.callManager.setListener(new ServerAddressChecker());
        this.preferences = new SipPreferenceConfigurator(this.sdk);
        this.callHandler = new CallHandler(this.sdk, new CallEventSink(callContext));
        this.statsCollector = new ConnectivityMonitor();
    }

    private void start() {
        this.initialized = true;
        this.sessionStore.init(this.callContext);
        this.registry.start(this.callContext);
        this.networkMonitor.start(this.callContext);
        this.codecManager.prepareCalls(this.callContext);
        this.callManager.loadAccounts(this.callContext);
        this.preferences.attach(this.callContext);
        this.statsCollector.attach(this.callContext);
        this.registry.isReady();
        this.networkMonitor.refresh();
    }

    private ContactLoader getEventDispatcher() {
        return this.registry;
    }

    private CallHistoryStore getSipEngine() {
        return this.networkMonitor;
    }

    private SipAccountManager getRegistrationManager() {
        return this.callManager;
    }

    private SessionStore getLifecycleManager() {
        return this.sessionStore;
    }

    private CallManager getMediaController() {
        return this.codecManager;
    }

    private SipPreferenceConfigurator getAudioRouter() {
        return this.preferences;
    }

    @Override
    public final boolean matches(Object obj) {
        return (this.isCallEvent((Call) obj));
    }

    private SipSessionManager(long callId) {
        this.callId = callId;
    }

    private CallHandler getCallStateTracker() {
        return this.callHandler;
    }

    private boolean isCallEvent(Call call) {
        Actions action;
        return call != null && ((call.kind == 5
                || call.kind == 6)) && ((action = (Actions) call).callId != -1L && action.callId == this.callId);
    }

    private ConnectivityMonitor getNetworkMonitor() {
        return this.statsCollector;
    }

    private void initializeSdk(int sipPort, boolean useTls) {
        this.sdk.unRegisterServer();
        this.sdk.DeleteCallManager();

        int srtpMode = this.preferences.getIntByResource(R.string.prefrence_srtp, 0);
        this.sdk.CreateCallManager(this.callContext);

        int maxCallCount = this.codecManager.getMaxCalls();
        int transportMode = useTls ? 4 : -1;
        this.sdk.initialize(sipPort,
                            transportMode,
                            Environment.getExternalStorageDirectory().toString(),
                            maxCallCount,
                            "PortGo",
                            0,
                            0);
        this.sdk.setLicenseKey("95x1FNTcnThANIQsKHYH0DtTwSbKfNnRSMhQXMApQBPDoFHHYGyE3WVEUGvLVEPTgQyR5ZhIFJnWsJBCgPRDHQaCzQIOcHnLEKxNvXEuaWke2ImStXYQ0PGP1RsQ1MtD5AUY5RCENGjX5RRP6P0QRBqA6GBCLF8S6A2THRRPaYtokM8K9HF");
        this.preferences.applyConfig();
        this.sdk.setSrtpPolicy(srtpMode);
    }

    private boolean release() {
        this.sdk.unRegisterServer();
        this.sdk.DeleteCallManager();

        this.sessionStore.release();
        this.sessionStore = null;

        this.registry.stop();
        this.registry = null;

        this.codecManager.isReady();
        this.codecManager = null;

        this.callManager.isRegistered();
        this.callManager = null;

        this.preferences.detach();
        this.preferences = null;

        this.callHandler = null;

        this.statsCollector.detach();
        this.statsCollector = null;

        this.networkMonitor.release();
        this.networkMonitor = null;

        this.sdk = null;
        this.initialized = false;
        return true;
    }

    public SipSessionManager() {
    }

    @Override
    public final void onPageSelected(int event) {
    }

    @Override
    public final void onPageScrolled(int arg1, float arg2) {
    }

    @Override
    public final void onPageScrollStateChanged(int event) {
    }
}
