/*
 * Shared singleton list with no entries. Both its entry iterator and its string iterator come from
 * the element iterator of Empties.emptySet().
 */
package unnamed;

import java.util.Iterator;

final class EmptyList extends StringIndexList {

    public static final EmptyList INSTANCE = new EmptyList();

    private EmptyList() {}

    @Override
    public final Iterator<ExtraSource> iterator() {
        return Empties.emptySet().elementIterator();
    }

    @Override
    public final Iterator<String> stringIterator() {
        return Empties.emptySet().elementIterator();
    }
}
