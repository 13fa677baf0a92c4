package app.ui;

/**
 * One history record (a row of the history table): a call (Info) or a message (Actions). kind
 * tells which: 2 audio, 3 video, 4 audio and video, 5 and 6 message. Observers hear of a changed
 * direction.
 */
public abstract class Call extends ObservableNotifier {

    /** Stored by ordinal, so the order is part of the table's format. */
    public enum Direction {
        Incoming, Outgoing, Missed, Failed;

        public static Direction fromValue(int value) {
            return value >= 0 && value < values().length ? values()[value] : Missed;
        }
    }

    public long id = -1;
    public int kind;
    public long startTime;
    public long endTime;
    public long duration;
    public String remoteParty;
    public String displayName;
    public String localParty;
    public boolean seen;
    public Direction direction = Direction.Missed;

    Call(int kind, String remoteParty, String displayName) {
        this.kind = kind;
        this.remoteParty = remoteParty;
        this.displayName = displayName;
        this.startTime = System.currentTimeMillis();
    }

    public final void setDirection(Direction direction) {
        this.direction = direction;
        notifyChange(direction);
    }
}
