/*
 * Turns an Iterable of source items into an ImmutableList of converted items; subclasses decide
 * through accepts whether an item already fits and through convert how it is mapped.
 */
package unnamed;

import java.util.Iterator;

public abstract class AbstractMapper<ImmutableItem, Item> {

    public abstract boolean accepts(Item object);

    public abstract ImmutableItem convert(Item object);

    public final ImmutableList<ImmutableItem> wrap(Iterable<? extends Item> items) {
        if (items == null) {
            return ImmutableList.empty();
        }
        // The list is reused only when every element passes accepts; a single failing element
        // sends the whole list through convert.
        if (items instanceof ImmutableList) {
            boolean hasNonConvertibleItem = false;
            for (Item item : items) {
                if (this.accepts(item)) continue;
                hasNonConvertibleItem = true;
                break;
            }
            if (!hasNonConvertibleItem) {
                return (ImmutableList)items;
            }
        }
        Iterator<? extends Item> iterator = items.iterator();
        return ImmutableList.copyOf(new OwnedMappingIterator<ImmutableItem, Item>(this, iterator));
    }
}
