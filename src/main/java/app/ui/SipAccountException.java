/*
 * Declares a checked exception with no state beyond what Exception holds.
 */
package app.ui;

public final class SipAccountException extends Exception {

    private static final long serialVersionUID = 1L;

}
