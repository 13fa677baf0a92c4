package app.ui;

/** The history record of one audio or video call. */
public final class Info extends Call {

    /** Makes the records of a store. */
    public interface Factory {
    }

    public Info(boolean video, String remoteParty, String displayName) {
        super(video ? 4 : 2, remoteParty, displayName);
    }
}
