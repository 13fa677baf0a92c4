package app.ui;

import java.util.Observable;

public abstract class ObservableNotifier extends Observable
{
 /**
  * setChanged must come first, or Observable notifies no observers.
  */
 public final void notifyChange(Object paramObject)
 {
  super.setChanged();
  super.notifyObservers(paramObject);
 }
}
