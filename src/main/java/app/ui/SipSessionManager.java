/*
 * Owns one SIP SDK instance and the components built around it, and sets them up, reconfigures
 * them and tears them down against a shared context. The main constructor creates the SDK and its
 * call manager at once and wires each component to that SDK, the web client or the history store.
 * start then attaches every component to the context, and initializeSdk rebuilds the SDK call
 * manager with new transport and logging settings. release unregisters, detaches each component
 * and nulls its field, so start cannot run again on the same instance. A separate long constructor
 * makes a matcher that accepts only call events carrying its call id.
 */
package app.ui;

import android.os.Environment;

import com.dradenix.R;
import com.portsip.PortSipSdk;

public final class SipSessionManager implements CollectionHelper.OnPageChangeListener, Matcher2 {
    private static SipEngine sharedState;
    private static String licenseKey =
            "95x1FNTcsGnEVGHmBJHE4OkBcYuFlVmQVSbBTFFiQHYNgBLSZJyO6HBVFMuZRIAFxUzA2FtBZMhDeYFWgGDISUgXdCMMcAlHXZtGwFQzfJtv7EeVfJOR4OLS2JiR3MtZ9CCZ5BHSQKbU0DRW5X4GFIcX3EIGRZ1M0O7WYTQBdKnewN9S1UI";
    private static String engineInitializedKey = "engineInitialized";
    private CallHandler callHandler;
    private ConnectivityMonitor networkGate;
    private WebClient webClient;
    private ContactLoader contactLoader;
    private CallManager callManager;
    private SipAccountManager accountManager;
    private CallHistoryStore historyStore;
    private SipPreferenceConfigurator preferences;
    private AppContext callContext;
    private PortSipSdk sdk;
    /**
     * Set to true by start and back to false by release.
     */
    private boolean initialized;
    /**
     * Set only by the long constructor; isCallEvent compares event call ids against it.
     */
    private long callId;

    /**
     * Components are built in dependency order: the call manager needs the history store, and the
     * account manager, preferences and call handler all share the one SDK instance created first.
     */
    private SipSessionManager(AppContext callContext) {
        this.initialized = false;
        this.callContext = callContext;
        this.sdk = new PortSipSdk();
        this.sdk.CreateCallManager(this.callContext);
        this.webClient = new WebClient();
        this.contactLoader = new ContactLoader();
        this.historyStore = new CallHistoryStore();
        this.callManager = new CallManager(this.historyStore);
        this.callManager.setListener(new DestPriceListener());
        this.accountManager = new SipAccountManager(this.callContext, this.sdk, this.webClient);
        this.accountManager.setListener(new ServerAddressChecker());
        this.preferences = new SipPreferenceConfigurator(this.sdk);
        this.callHandler = new CallHandler(this.sdk, new CallEventSink(callContext));
        this.networkGate = new ConnectivityMonitor();
    }

    /**
     * Sets initialized first, then attaches each component to the stored context; the readiness
     * check and history refresh run only after all attachments.
     */
    private void start() {
        this.initialized = true;
        this.webClient.init(this.callContext);
        this.contactLoader.start(this.callContext);
        this.historyStore.start(this.callContext);
        this.callManager.prepareCalls(this.callContext);
        this.accountManager.loadAccounts(this.callContext);
        this.preferences.attach(this.callContext);
        this.networkGate.attach(this.callContext);
        this.contactLoader.isReady();
        this.historyStore.refresh();
    }

    private ContactLoader getContactLoader() {
        return this.contactLoader;
    }

    private CallHistoryStore getHistoryStore() {
        return this.historyStore;
    }

    private SipAccountManager getAccountManager() {
        return this.accountManager;
    }

    private WebClient getWebClient() {
        return this.webClient;
    }

    private CallManager getCallManager() {
        return this.callManager;
    }

    private SipPreferenceConfigurator getPreferences() {
        return this.preferences;
    }

    /**
     * Casts the argument to Call, so a non-Call object throws ClassCastException, while null
     * reaches isCallEvent and yields false.
     */
    @Override
    public final boolean matches(Object obj) {
        return this.isCallEvent((Call) obj);
    }

    /**
     * Builds a matcher-only instance with no SDK or components, so only matches and isCallEvent
     * are usable on it.
     */
    private SipSessionManager(long callId) {
        this.callId = callId;
    }

    private CallHandler getCallHandler() {
        return this.callHandler;
    }

    /**
     * Accepts only kinds 5 or 6, then casts to Actions; an event callId of -1 never matches, even
     * if this instance's callId is also -1. Example: kind 6 with callId 42 matches only a manager
     * built with 42.
     */
    private boolean isCallEvent(Call call) {
        Actions action;
        return call != null && ((call.kind == 5
                || call.kind == 6)) && ((action = (Actions) call).callId != -1L && action.callId == this.callId);
    }

    private ConnectivityMonitor getNetworkGate() {
        return this.networkGate;
    }

    /**
     * Unregisters and deletes the SDK call manager before re-creating it, so the new settings
     * apply to a fresh one. The SRTP mode is read first with a default of 0. The SDK is then
     * initialized with the given transport, log level 4 when enableLog is set or -1 otherwise, the
     * external storage path and the call manager's maximum call count. The SRTP policy is applied
     * last, after the stored preferences.
     */
    private void initializeSdk(int transport, boolean enableLog) {
        this.sdk.unRegisterServer();
        this.sdk.DeleteCallManager();

        int srtpMode = this.preferences.getIntByResource(R.string.prefrence_srtp, 0);
        this.sdk.CreateCallManager(this.callContext);

        int maxCallCount = this.callManager.getMaxCalls();
        int logLevel = enableLog ? 4 : -1;
        this.sdk.initialize(transport,
                            logLevel,
                            Environment.getExternalStorageDirectory().toString(),
                            maxCallCount,
                            "PortGo",
                            0,
                            0);
        this.sdk.setLicenseKey("95x1FNTcsGnEVGHmBJHE4OkBcYuFlVmQVSbBTFFiQHYNgBLSZJyO6HBVFMuZRIAFxUzA2FtBZMhDeYFWgGDISUgXdCMMcAlHXZtGwFQzfJtv7EeVfJOR4OLS2JiR3MtZ9CCZ5BHSQKbU0DRW5X4GFIcX3EIGRZ1M0O7WYTQBdKnewN9S1UI");
        this.preferences.applyConfig();
        this.sdk.setSrtpPolicy(srtpMode);
    }

    /**
     * Shuts down the SDK side first, then releases each component and nulls its field, so the
     * getters return null afterwards. Always returns true.
     */
    private boolean release() {
        this.sdk.unRegisterServer();
        this.sdk.DeleteCallManager();

        this.webClient.release();
        this.webClient = null;

        this.contactLoader.stop();
        this.contactLoader = null;

        this.callManager.isReady();
        this.callManager = null;

        this.accountManager.isRegistered();
        this.accountManager = null;

        this.preferences.detach();
        this.preferences = null;

        this.callHandler = null;

        this.networkGate.detach();
        this.networkGate = null;

        this.historyStore.release();
        this.historyStore = null;

        this.sdk = null;
        this.initialized = false;
        return true;
    }

    /**
     * Leaves every field at its default, including a null SDK and call handler.
     */
    public SipSessionManager() {
    }

    /**
     * The page-change callbacks are empty; paging events have no effect here.
     */
    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
