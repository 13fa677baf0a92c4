/*
 * Extends Timer so that cancel and each schedule overload log an IllegalStateException as a
 * warning instead of throwing it. Timer raises that exception when the timer was already cancelled
 * or the task was already scheduled or cancelled, so such calls quietly do nothing. Other
 * exceptions, such as IllegalArgumentException for a negative delay, still propagate.
 */
package app.ui;

import android.util.Log;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SafeTimer extends Timer {
  private static final String TAG = SafeTimer.class.getCanonicalName();

  @Override
  public void cancel() {
    try {
      super.cancel();
    } catch (IllegalStateException e) {
      Log.w(TAG, e.toString());
    }
  }

  @Override
  public void schedule(TimerTask task, Date when, long period) {
    try {
      super.schedule(task, when, period);
    } catch (IllegalStateException e) {
      Log.w(TAG, e.toString());
    }
  }

  @Override
  public void schedule(TimerTask task, Date when) {
    try {
      super.schedule(task, when);
    } catch (IllegalStateException e) {
      Log.w(TAG, e.toString());
    }
  }

  @Override
  public void schedule(TimerTask task, long delay, long period) {
    try {
      super.schedule(task, delay, period);
    } catch (IllegalStateException e) {
      Log.w(TAG, e.toString());
    }
  }

  @Override
  public void schedule(TimerTask task, long delay) {
    try {
      super.schedule(task, delay);
    } catch (IllegalStateException e) {
      Log.w(TAG, e.toString());
    }
  }
}
