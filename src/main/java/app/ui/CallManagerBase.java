package app.ui;

/** Base of the engine's call manager. */
public abstract class CallManagerBase {
}
