package app.ui;

/**
 * Holds one platform accessibility object, such as a View.AccessibilityDelegate or an
 * AccessibilityNodeInfo. unwrap and getValue both return it.
 */
class AccessibilityWrapper {
    private final Object value;

    AccessibilityWrapper(Object value) {
        this.value = value;
    }

    Object unwrap() {
        return value;
    }

    Object getValue() {
        return value;
    }
}
