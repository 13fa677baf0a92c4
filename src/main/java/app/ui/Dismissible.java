/*
 * Reports whether the implementing item may currently be dismissed.
 */
package app.ui;

public interface Dismissible {
    boolean canDismiss();
}
