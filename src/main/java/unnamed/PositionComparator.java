/*
 * Orders PositionedItem objects by ascending position, returning the difference of their
 * positions.
 */
package unnamed;

import java.util.Comparator;

public final class PositionComparator implements Comparator {
    @Override
    public final int compare(Object obj1, Object obj2) {
        PositionedItem item = (PositionedItem) obj1;
        return item.position - ((PositionedItem) obj2).position;
    }
}
