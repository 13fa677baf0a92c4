package app.ui;

/**
 * The owner a BaseTask builds its Action for.
 */
public interface Host {
}
