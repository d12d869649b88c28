/*
 * Adds a list of offset-and-size pairs to the TypedNode contract.
 */
package unnamed;

import java.util.List;

public interface EntryListHolder extends TypedNode {
    List<? extends PositionPair> getEntries();
}
