/*
 * Package-private contract exposing emptiness, the item list and the current selection.
 */
package unnamed;

import java.util.List;

interface DataSource {
    boolean isEmpty();

    List<Object> getItems();

    Object getSelected();
}
