package app.ui;

public abstract interface Gate {
  /**
   * A single yes or no check; what proceeding means is left to the caller.
   */
  public abstract boolean canProceed();
}
