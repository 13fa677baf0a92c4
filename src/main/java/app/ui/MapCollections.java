package app.ui;

/**
 * The operations a collection view of an ArrayMap needs from the map it shows.
 */
abstract class MapCollections {

  protected abstract int colGetSize();

  protected abstract Object colGetEntry(int index, int offset);

  protected abstract int colIndexOfKey(Object key);

  protected abstract int colIndexOfValue(Object value);

  protected abstract ArrayMap colGetMap();

  protected abstract void colPut(Object key, Object value);

  protected abstract Object colSetValue(int index, Object value);

  protected abstract void colRemoveAt(int index);

  protected abstract void colClear();
}
