/*
 * Orders IndexedEntry objects by ascending index. The result is the difference of the two index
 * fields.
 */
package app.ui;

import java.util.Comparator;

final class EntryIndexComparator implements Comparator<IndexedEntry> {
  @Override
  public final int compare(IndexedEntry left, IndexedEntry right) {
    return left.index - right.index;
  }

  private static int compareEntries(IndexedEntry left, IndexedEntry right) {
    return left.index - right.index;
  }
}
