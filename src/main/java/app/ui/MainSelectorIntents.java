/*
 * Static pass-through to Intent.makeMainSelectorActivity for the given selector action and
 * category.
 */
package app.ui;

import android.content.Intent;

class MainSelectorIntents {
    MainSelectorIntents() {
    }

    public static Intent makeMainSelectorActivity(String selectorAction, String selectorCategory) {
        return Intent.makeMainSelectorActivity(selectorAction, selectorCategory);
    }
}
