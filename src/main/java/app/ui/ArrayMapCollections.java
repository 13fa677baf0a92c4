/*
 * Adapts an ArrayMap to the MapCollections callbacks by reading and writing the map's backing
 * array directly. Key i sits at slot 2i and its value at 2i+1. Size, lookups, put, removeAt and
 * clear are handed to the map itself.
 */
package app.ui;

final class ArrayMapCollections extends MapCollections {

  private ArrayMap map;

  ArrayMapCollections(ArrayMap map) {
    super();
    this.map = map;
  }

  @Override
  protected final int colGetSize() {
    return map.size;
  }

  @Override
  protected final Object colGetEntry(int index, int offset) {
    // An offset of 0 selects the key and 1 the value, so index 3 reads slot 6 or slot 7.
    return map.array[(index << 1) + offset];
  }

  @Override
  protected final int colIndexOfKey(Object key) {
    // Null keys go to indexOfNull, because hashCode cannot be called on null.
    return key == null ? map.indexOfNull() : map.indexOf(key, key.hashCode());
  }

  @Override
  protected final int colIndexOfValue(Object value) {
    return map.indexOfValue(value);
  }

  @Override
  protected final ArrayMap colGetMap() {
    return map;
  }

  @Override
  protected final void colPut(Object key, Object value) {
    map.put(key, value);
  }

  @Override
  protected final Object colSetValue(int index, Object value) {
    // values sit right after their keys in the backing array
    int valueIndex = (index << 1) + 1;
    Object oldValue = map.array[valueIndex];
    map.array[valueIndex] = value;
    return oldValue;
  }

  @Override
  protected final void colRemoveAt(int index) {
    map.removeAt(index);
  }

  @Override
  protected final void colClear() {
    map.clear();
  }
}
