package app.ui;

/**
 * The node provider of a view, as ViewCompat.getAccessibilityNodeProvider returns it.
 */
class NodeProviderCompat extends NodeProviderWrapper {
    NodeProviderCompat(Object provider) {
        super(provider);
    }
}
