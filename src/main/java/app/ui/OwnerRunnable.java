package app.ui;

/**
 * Holds its owner, but running it has no effect.
 */
final class OwnerRunnable implements Runnable {
    private NetworkMonitor2 owner;

    OwnerRunnable(NetworkMonitor2 owner) {
        this.owner = owner;
    }

    public final void run() {
    }
}
