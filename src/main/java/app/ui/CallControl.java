/*
 * Declares the call-manager operations: preparing, selecting and looking up live CallSession2
 * objects, holding and muting them, and placing or taking calls through a CallHandler.
 */
package app.ui;

/** What the engine's call manager offers: the live calls, their lookups and their controls. */
public interface CallControl {
    boolean prepareCalls(AppContext appContext);

    boolean isReady();

    boolean setActive(boolean active);

    boolean isActive();

    void setSelectedCall(CallSession2 call);

    CallSession2 getSelectedCall();

    boolean hasPendingCall();

    AccountList<CallSession2> getCalls();

    CallSession2 getFirstCall();

    CallSession2 getIncomingCall();

    CallSession2 getOutgoingCall();

    /**
     * CallEventSink looks sessions up here by the SDK session id. It skips most events when this
     * returns null.
     */
    CallSession2 getCallById(long id);

    CallSession2 getCallByRef(long ref);

    boolean setMuted(boolean muted);

    void onIdle();

    int getCallCount();

    int getMaxCalls();

    void syncCallStates();

    void resumeCalls();

    void holdOtherCalls(CallSession2 call);

    void holdAllCalls();

    void setListener(DestPriceListener codecListener);

    long dial(CallHandler handler, UserAccount user, WebClient sessions, String displayName, String destination)
            throws SipAccountException;

    /**
     * CallEventSink starts the ringtone before this call. If this throws, it returns without
     * setting video state or the timeout.
     */
    long receiveCall(CallHandler handler, long sessionId, String remoteId, String displayName)
            throws CallBusyException, SipAccountException;
}
