package app.ui;

/**
 * Holds the pager that a PreviousPageListener moves back one page.
 */
final class PagerHolder {
    final CollectionHelper pager;

    PagerHolder(CollectionHelper pager) {
        this.pager = pager;
    }
}
