/*
 * A single yes-or-no check that decides whether an action may go on.
 */
package app.ui;

public interface Gate {
  boolean canProceed();
}
