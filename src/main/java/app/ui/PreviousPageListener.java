/*
 * Click handler that moves the host's pager back one page by setting its current item to the
 * current index minus one.
 */
package app.ui;

import android.view.View;

final class PreviousPageListener implements View.OnClickListener {
    private PagerHolder host;

    PreviousPageListener(PagerHolder pagerHolder) {
        host = pagerHolder;
    }

    @Override
    public final void onClick(View view) {
        host.pager.setCurrentItem(host.pager.currentItem - 1);
    }
}
