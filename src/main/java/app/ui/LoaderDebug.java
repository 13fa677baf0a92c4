package app.ui;

/**
 * Debug logging switch shared by every LoaderManager.
 */
final class LoaderDebug {
    static boolean enabled = false;

    private LoaderDebug() {
    }
}
