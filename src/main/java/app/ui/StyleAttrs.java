package app.ui;

import com.dradenix.R;

/**
 * Attribute sets for obtainStyledAttributes, read by index.
 */
final class StyleAttrs {
    /**
     * Index 0 is textAllCaps.
     */
    static final int[] CompatTextView = { R.attr.textAllCaps };

    private StyleAttrs() {
    }
}
