/*
 * Tracks call sessions in a list capped at maxCalls and observes each session it adds. dial and
 * receiveCall build a CallSession2 and throw when the list is full (receiveCall also throws when
 * another call is ringing); otherwise they append it, switch the loudspeaker on and give it a
 * first state. When a session notifies TERMINATING or TERMINATED, update sends its stats to the
 * history store once and drops it from the list. prepareCalls or getCalls creates the list; the
 * lookups, the hold and mute loops and syncCallStates read it directly, so one of those two must
 * run first.
 */
package app.ui;

import java.util.Observable;
import java.util.Observer;

public final class CallManager extends CallManagerBase implements CallControl, Observer
{

    private boolean recording;

    private int maxCalls;

    private boolean active;

    private boolean closed;

    /**
     * Created with argument true on the first prepareCalls or getCalls; addCall appends to it and
     * update removes sessions that have ended.
     */
    private AccountList<CallSession2> calls;

    private CallHistoryStore history;

    private DestPriceListener listener;

    private CallSession2 selectedCall;

    public CallManager(CallHistoryStore history)
    {
        this.listener = null;
        this.history = history;
        // At most two sessions; setActive, dial and receiveCall test the list size against this
        // value.
        this.maxCalls = 2;
    }

    @Override
    public final boolean prepareCalls(AppContext appContext)
    {
        if (this.calls == null) {
            this.calls = new AccountList<>(true);
        }
        return true;
    }

    @Override
    public final boolean isReady()
    {
        return true;
    }

    @Override
    public final boolean setActive(boolean active)
    {
        // A null list counts as zero sessions. Turning on fails once the list holds maxCalls
        // entries: with maxCalls 2 and two sessions, setActive(true) returns false and active
        // keeps its old value.
        if (active && (calls != null?calls.items.size():0) >= maxCalls) {
            return false;
        }
        this.active = active;
        return true;
    }

    @Override
    public final boolean isActive()
    {
        return active;
    }

    @Override
    public final void setSelectedCall(CallSession2 call)
    {
        selectedCall = call;
    }

    @Override
    public final CallSession2 getSelectedCall()
    {
        return selectedCall;
    }

    @Override
    public final boolean hasPendingCall()
    {
        return false;
    }

    @Override
    public final AccountList<CallSession2> getCalls() {
        if(calls == null)
            calls = new AccountList<>(true);
        return calls;
    }

    @Override
    public final CallSession2 getFirstCall()
    {
        // Searches the list with LiveFilter through CallEventSink.findFirst, so the list must
        // already exist. The next two methods differ only in the filter they pass.
        return (CallSession2)CallEventSink.findFirst(calls.items, new CallSession2.LiveFilter());
    }

    @Override
    public final CallSession2 getIncomingCall()
    {
        return (CallSession2)CallEventSink.findFirst(calls.items, new CallSession2.RingingFilter());
    }

    @Override
    public final CallSession2 getOutgoingCall()
    {
        return (CallSession2)CallEventSink.findFirst(calls.items, new CallSession2.NotFinishedFilter());
    }

    @Override
    public final CallSession2 getCallById(long id)
    {
        return (CallSession2)CallEventSink.findFirst(calls.items, new StringIds(id));
    }

    @Override
    public final CallSession2 getCallByRef(long ref)
    {
        return (CallSession2)CallEventSink.findFirst(calls.items, new StringIds(ref));
    }

    @Override
    public final synchronized boolean setMuted(boolean muted)
    {
        // Only sessions whose flag differs are updated and sent to the SDK; the return value
        // echoes the argument, not whether anything changed.
        for (CallSession2 call : calls.items) {
            if (call.muted == muted) continue;
            call.muted = muted;
            call.engine.sdk.muteSession(call.sessionId, false, call.muted, false, false);
        }
        return muted;
    }

    private synchronized void addCall(CallSession2 call) {
        // Registered before the session joins the list, so notifications from the states that dial
        // and receiveCall set next can reach update.
        call.addObserver(this);
        calls.add(calls.items.size(), call);
    }

    @Override
    public final void onIdle()
    {
    }

    private synchronized void removeCall(CallSession2 call)
    {
        calls.remove(call);
    }

    private synchronized void removeCallById(long id)
    {
        calls.remove((CallSession2)CallEventSink.findFirst(calls.items, new StringIds(id)));
    }

    @Override
    public final int getCallCount()
    {
        return calls != null?calls.items.size():0;
    }

    @Override
    public final int getMaxCalls()
    {
        return maxCalls;
    }

    @Override
    public final void syncCallStates()
    {
        // Per session, any recording is stopped, a held call is unheld, and the session joins the
        // conference only when its engine flags one as active.
        for (CallSession2 call : calls.items) {
            if (call.recording) {
                call.recording = false;
                call.engine.sdk.stopRecord(call.sessionId);
            }
            if (call.onHold) {
                call.unhold();
            }
            if (!call.engine.conferenceActive)
                continue;
            call.engine.sdk.joinToConference(call.sessionId);
        }
    }

    @Override
    public final void resumeCalls()
    {
        for (CallSession2 call : calls.items) {
            if (!call.onHold || call == null) continue;
            call.unhold();
        }
    }

    @Override
    public final synchronized void holdOtherCalls(CallSession2 call)
    {
        // The given session is matched by reference and skipped, and so are sessions already on
        // hold.
        for (CallSession2 other : calls.items) {
            if(other.onHold || other == call)
                continue;
            other.hold();
        }
    }

    @Override
    public final synchronized void holdAllCalls()
    {
        for (CallSession2 call : calls.items) {
            if(call.onHold)
                continue;
            call.hold();
        }
    }

    @Override
    public final void setListener(DestPriceListener codecListener)
    {
        this.listener = codecListener;
    }

    @Override
    public final long dial(CallHandler handler, UserAccount user, WebClient sessions, String displayName, String destination) throws SipAccountException
    {
        // When the list is full, a session with id -1 is built and set TERMINATED before the
        // throw, but it is never added to the list.
        if (maxCalls <= (calls != null?calls.items.size():0)) {
            CallSession2 call = new CallSession2(handler, -1L, true);
            call.setCaller(displayName, destination);
            call.updateState(CallSession2.CallState.TERMINATED, "terminate");
            throw new SipAccountException();
        }
        CallSession2 call = new CallSession2(handler, destination);
        // The listener hears of the dial only when sessions and user are also non-null.
        if (listener != null && sessions != null && user != null) {
            listener.onDial(sessions, user, destination, call);
        }
        addCall(call);
        call.speakerOn = true;
        call.engine.sdk.setLoudspeakerStatus(true);
        call.setCaller(displayName, destination);
        long callId = call.sessionId;
        // An id of -1 means the new session got no SDK id. It is marked TERMINATED and -1 is still
        // returned, so callers must check for it.
        if (callId == -1L) {
            call.updateState(CallSession2.CallState.TERMINATED, "terminate");
        }
        else {
            call.updateState(CallSession2.CallState.INPROGRESS, null);
        }
        return callId;
    }

    @Override
    public final long receiveCall(CallHandler handler, long sessionId, String remoteId, String displayName) throws CallBusyException, SipAccountException
    {
        CallSession2 call = new CallSession2(handler, sessionId, false);
        call.setCaller(displayName, remoteId);
        // Video is on for call modes 3 and 4 only.
        call.videoEnabled = call.callMode == 4 || call.callMode == 3;
        // Only one ringing call is accepted at a time.
        if (CallEventSink.findFirst(calls.items, new CallSession2.RingingFilter()) != null) {
            call.hangup();
            throw new CallBusyException();
        }
        // The ringing check runs first, so a ringing call plus a full list gives
        // CallBusyException; either way the new session is hung up and not added.
        if (maxCalls <= (calls != null?calls.items.size():0)) {
            call.hangup();
            throw new SipAccountException();
        }
        addCall(call);
        call.speakerOn = true;
        call.engine.sdk.setLoudspeakerStatus(true);
        call.updateState(CallSession2.CallState.INCOMING, null);
        return sessionId;
    }

    // Reports and drops a call once it reaches a terminal state.
    @Override
    public final void update(Observable observable, Object object) {
        if (observable instanceof CallSession2) {
            CallSession2 call = (CallSession2) observable;
            // reported is set before removal and checked here, so a call that reports
            // TERMINATING and then TERMINATED sends its stats only once.
            if ((call.state == CallSession2.CallState.TERMINATED || call.state == CallSession2.CallState.TERMINATING)
                    && !call.reported) {
                history.report(call.stats);
                call.reported = true;
                removeCall(call);
            }
        }

    }

}
