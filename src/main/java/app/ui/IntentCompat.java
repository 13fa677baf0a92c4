/*
 * Thin static pass-throughs to Intent's factories, one for a launcher main-activity intent and one
 * for an intent that restarts a task at the given component.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Intent;

class IntentCompat {
    IntentCompat() {
    }

    public static Intent makeMainActivity(ComponentName mainActivity) {
        return Intent.makeMainActivity(mainActivity);
    }

    public static Intent makeRestartActivityTask(ComponentName mainActivity) {
        return Intent.makeRestartActivityTask(mainActivity);
    }
}
