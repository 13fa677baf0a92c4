package app.ui;

/**
 * The node provider of a view, as ViewCompat.getAccessibilityNodeProvider returns it.
 */
class CallService extends ApplicationService {
    CallService(Object provider) {
        super(provider);
    }
}
