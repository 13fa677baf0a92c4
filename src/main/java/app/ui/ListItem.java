package app.ui;

/**
 * Holds one platform accessibility object, such as a View.AccessibilityDelegate or an
 * AccessibilityNodeInfo. unwrap and getValue both return it.
 */
class ListItem {
    private final Object value;

    ListItem(Object value) {
        this.value = value;
    }

    Object unwrap() {
        return value;
    }

    Object getValue() {
        return value;
    }
}
