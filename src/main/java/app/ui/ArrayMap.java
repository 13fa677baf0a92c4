package app.ui;

import java.util.Arrays;

/**
 * A small map kept in arrays, in insertion order: key i sits at array[2*i] and its value at
 * array[2*i+1], and hashes[i] is the key's hash (0 for null). Lookups scan the entries.
 */
final class ArrayMap {
  int[] hashes = new int[0];
  Object[] array = new Object[0];
  int size;

  int indexOfNull() {
    for (int i = 0; i < size; i++) {
      if (array[i << 1] == null) {
        return i;
      }
    }
    return -1;
  }

  int indexOf(Object key, int hash) {
    for (int i = 0; i < size; i++) {
      if (hashes[i] == hash && key.equals(array[i << 1])) {
        return i;
      }
    }
    return -1;
  }

  int indexOfValue(Object value) {
    for (int i = 0; i < size; i++) {
      Object v = array[(i << 1) + 1];
      if (value == null ? v == null : value.equals(v)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Returns the value the key had, or null when the key is new.
   */
  Object put(Object key, Object value) {
    int hash = key == null ? 0 : key.hashCode();
    int index = key == null ? indexOfNull() : indexOf(key, hash);
    if (index >= 0) {
      Object old = array[(index << 1) + 1];
      array[(index << 1) + 1] = value;
      return old;
    }
    if (size == hashes.length) {
      int capacity = size < 4 ? 4 : size * 2;
      hashes = Arrays.copyOf(hashes, capacity);
      array = Arrays.copyOf(array, capacity << 1);
    }
    hashes[size] = hash;
    array[size << 1] = key;
    array[(size << 1) + 1] = value;
    size++;
    return null;
  }

  /**
   * Returns the removed value; later entries move down one place.
   */
  Object removeAt(int index) {
    Object old = array[(index << 1) + 1];
    System.arraycopy(hashes, index + 1, hashes, index, size - index - 1);
    System.arraycopy(array, (index + 1) << 1, array, index << 1, (size - index - 1) << 1);
    size--;
    hashes[size] = 0;
    array[size << 1] = null;
    array[(size << 1) + 1] = null;
    return old;
  }

  void clear() {
    hashes = new int[0];
    array = new Object[0];
    size = 0;
  }
}
