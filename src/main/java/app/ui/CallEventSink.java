package app.ui;

import com.dradenix.DradeNixApplication;
import com.portsip.PortSipSdk;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Receives the SDK's events and hands each to the engine's entry point for it: registration
 * outcomes to the account manager, calls to the call manager and their sessions. It also holds the
 * list helpers that the managers search their lists with.
 */
public final class CallEventSink implements PortSipSdk.EventListener {

    final AppContext context;

    public CallEventSink(AppContext context) {
        this.context = context;
    }

    /** The first item that the matcher accepts, or null; a null list gives null. */
    public static Object findFirst(Collection list, Matcher2 matcher) {
        if (list != null) {
            for (Object item : list) {
                if (matcher.matches(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** A new list of the items that the matcher accepts, in their order. */
    public static ArrayList filter(Collection list, Matcher2 matcher) {
        ArrayList result = new ArrayList();
        if (list != null) {
            for (Object item : list) {
                if (matcher.matches(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private CallSession2 session(long sessionId) {
        return context.engine.callManager.getCallById(sessionId);
    }

    @Override
    public void onRegisterSuccess(String reason, int code) {
        context.engine.accountManager.setStatus(1, reason);
    }

    @Override
    public void onRegisterFailure(String reason, int code) {
        context.engine.accountManager.setStatus(0, reason);
    }

    @Override
    public void onInviteIncoming(long sessionId, String callerDisplayName, String caller, boolean video) {
        SipEngine engine = context.engine;
        // Each call rings before it is taken in, so that the hang-up of a call that is refused
        // stops only its own ring and not the one of the call that is already ringing.
        engine.callHandler.audio.startRingtone();
        try {
            engine.callManager.receiveCall(engine.callHandler, sessionId, caller, callerDisplayName);
        } catch (CallBusyException e) {
            return;
        } catch (SipAccountException e) {
            return;
        }
        if (video) {
            session(sessionId).setMediaState(4);
        }
        ((DradeNixApplication) context.getApplication()).setTimeout(sessionId);
    }

    @Override
    public void onInviteTrying(long sessionId) {
        CallSession2 call = session(sessionId);
        if (call != null) {
            call.updateState(CallSession2.CallState.TRIING, null);
        }
    }

    @Override
    public void onInviteRinging(long sessionId) {
        CallSession2 call = session(sessionId);
        if (call != null) {
            context.engine.callHandler.audio.startRingback();
            call.updateState(CallSession2.CallState.REMOTE_RINGING, null);
        }
    }

    @Override
    public void onInviteAnswered(long sessionId, boolean video) {
        CallSession2 call = session(sessionId);
        if (call != null) {
            context.engine.callHandler.audio.startAudio();
            call.updateState(CallSession2.CallState.INCALL, null);
        }
    }

    @Override
    public void onInviteFailure(long sessionId, String reason, int code) {
        CallSession2 call = session(sessionId);
        if (call != null) {
            call.terminate(reason);
        }
    }

    @Override
    public void onInviteClosed(long sessionId) {
        CallSession2 call = session(sessionId);
        if (call != null) {
            call.terminate(null);
        }
    }
}
