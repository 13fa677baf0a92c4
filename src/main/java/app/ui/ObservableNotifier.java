/*
 * An Observable whose notifyChange marks it changed first, because notifyObservers otherwise
 * notifies no one.
 */
package app.ui;

import java.util.Observable;

public abstract class ObservableNotifier extends Observable
{
 public final void notifyChange(Object data)
 {
  super.setChanged();
  super.notifyObservers(data);
 }
}
