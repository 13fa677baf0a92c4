package app.ui;

/** Base of the engine's modules. */
public abstract class ModuleBase {
}
