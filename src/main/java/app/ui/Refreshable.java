/*
 * Single-method contract for objects that reload their own state on demand.
 */
package app.ui;

public interface Refreshable<T> {
    void refresh();
}
