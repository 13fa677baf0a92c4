package app.ui;

/**
 * Single callback with no arguments and no result.
 */
public abstract interface Action2
{
  public abstract void perform();
}
