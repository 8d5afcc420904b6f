/*
 * Lets a MenuDialog without a listener decide whether a press closes it.
 */
package app.ui.dialog;

public interface SelectionFilter {
    boolean accepts(int index, int resourceId);
}
