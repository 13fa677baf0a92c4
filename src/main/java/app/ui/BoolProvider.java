/*
 * Declares isExpanded, one boolean query that implementers must answer.
 */
package app.ui;

public interface BoolProvider {
    boolean isExpanded();
}
