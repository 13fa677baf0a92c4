package app.ui;

/**
 * A page of a CollectionHelper, by its position in the adapter.
 */
final class IndexedEntry {
  final int index;

  IndexedEntry(int index) {
    this.index = index;
  }
}
