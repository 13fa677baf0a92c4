/*
 * Declares a call session engine component: it holds calls and per-call Actions, a state and Info,
 * reports whether it is active or connected, and can be cleared.
 */
package app.ui;

import java.util.ArrayList;

public interface CallSession extends EngineComponent {
    AccountList<Call> getCalls();
    void setInfoFactory(Info.Factory factory);
    void setState(int state);
    Actions getActions(long callId);
    void setInfo(Info info);
    void addActions(Actions callActions);
    void addCall(Call call);
    boolean isActive();
    boolean isConnected();
    void clear();
    ArrayList getCallList();
}
