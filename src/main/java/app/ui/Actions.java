package app.ui;

/** The history record of one message; callId is the engine's id of that message. */
public final class Actions extends Call {

    public String content;
    public long callId = -1L;

    public Actions(String remoteParty, String displayName, Call.Direction direction) {
        super(5, remoteParty, displayName);
        this.direction = direction;
    }
}
