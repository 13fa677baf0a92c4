package app.ui;

/**
 * Case labels of the history loader by kind - 1: 1 builds a message, 2 and 3 a video call, 4 an
 * audio call, 0 the default (a message).
 */
final class CallKindSwitchMap {

    static final int[] map = {0, 4, 2, 3, 1, 0, 0};

    private CallKindSwitchMap() {
    }
}
