/*
 * Reports whether an item may collapse and whether it is expanded.
 */
package app.ui;

public interface Collapsible {
    boolean canCollapse();
    boolean isExpanded();
}
