package app.ui;

/**
 * Holds a platform AccessibilityNodeProvider for ViewCompat.setAccessibilityNodeProvider.
 */
class NodeInfoWrapper {
    private final Object provider;

    NodeInfoWrapper(Object provider) {
        this.provider = provider;
    }

    Object unwrap() {
        return provider;
    }
}
