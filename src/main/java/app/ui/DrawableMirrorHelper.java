package app.ui;

import android.graphics.drawable.Drawable;

/**
 * Helper for accessing the auto-mirrored state of a Drawable.
 */
class DrawableMirrorHelper {
    /**
     * These methods call Drawable auto-mirroring directly; the API exists from API level 19.
     */
    public static void setAutoMirrored(Drawable drawable, boolean mirrored) {
        drawable.setAutoMirrored(mirrored);
    }

    public static boolean isAutoMirrored(Drawable drawable) {
        return drawable.isAutoMirrored();
    }
}
