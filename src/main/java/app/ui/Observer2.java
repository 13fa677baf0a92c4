package app.ui;

/** A component that the engine starts with its context and stops on release. */
public interface Observer2 {
    boolean start(AppContext context);

    boolean stop();
}
