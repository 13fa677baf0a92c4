/*
 * Runnable holding a ConnectivityMonitor owner; running it has no effect.
 */
package app.ui;

final class OwnerRunnable implements Runnable {
    private ConnectivityMonitor owner;

    OwnerRunnable(ConnectivityMonitor owner) {
        this.owner = owner;
    }

    public final void run() {
    }
}
