/*
 * Declares creating a Loader of D, plus start and release hooks.
 */
package app.ui;

import android.content.Loader;

public interface LoaderFactory<D> {
    Loader<D> createLoader();
    void start();
    void release();
}
