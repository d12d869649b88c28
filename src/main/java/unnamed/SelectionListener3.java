/*
 * Callback for a selection in the given field, spanning start to end.
 */
package unnamed;

public interface SelectionListener3 {

    void onSelect(String field, int start, int end);
}
