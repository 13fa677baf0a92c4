package app.ui;

/** Base of the engine's loaders. */
public abstract class BaseLoader {
}
