package app.ui;

/** A component that the engine starts with its context and stops on release. */
public interface EngineComponent {
    boolean start(AppContext context);

    boolean stop();
}
