package app.ui;

import android.app.LoaderManager.LoaderCallbacks;
import android.content.Loader;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Abstract class for managing one or more {@link Loader} instances.
 */
public abstract class LoaderManager {
    /**
     * Initializes the loader with the given id.
     *
     * @param id A unique identifier for this loader.
     * @param args Optional arguments to supply to the loader.
     * @param callback Callbacks reporting changes in the state of the loader.
     */
    public abstract <D> Loader<D> initLoader(
            int id, Bundle args, LoaderCallbacks<D> callback);

    /**
     * Starts a new or restarts the existing loader with the given id.
     *
     * @param id A unique identifier for this loader.
     * @param args Optional arguments to supply to the loader.
     * @param callback Callbacks reporting changes in the state of the loader.
     */
    public abstract <D> Loader<D> restartLoader(
            int id, Bundle args, LoaderCallbacks<D> callback);

    /**
     * Stops and removes the loader with the given id.
     *
     * @param id The identifier of the loader.
     */
    public abstract void destroyLoader(int id);

    /**
     * Returns the loader with the given id.
     */
    public abstract <D> Loader<D> getLoader(int id);

    /**
     * Print the LoaderManager's state into the given stream.
     *
     * @param prefix Text to print at the front of each line.
     * @param fd The raw file descriptor that the dump is being sent to.
     * @param writer A PrintWriter to which the dump is to be set.
     * @param args Additional arguments to the dump request.
     */
    public abstract void dump(String prefix, FileDescriptor fd,
            PrintWriter writer, String[] args);

    /**
     * Enables or disables debug logging of loader operations.
     */
    private static void setDebugEnabled(boolean on) {
        // LoaderDebug.enabled is a static flag, so this setting applies to every LoaderManager at
        // once rather than to one instance.
        LoaderDebug.enabled = on;
    }

    /**
     * Returns whether any loaders are running; false by default.
     */
    public boolean hasRunningLoaders() {
        // This base version always returns false. A subclass that tracks running loaders must
        // override it to report their real state.
        return false;
    }
}
