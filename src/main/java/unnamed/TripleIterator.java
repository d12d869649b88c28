/*
 * Walks three parallel sequences and yields one ParamEntry per name. The name list alone sets the
 * length, so shorter set or label sequences are filled in.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class TripleIterator implements Iterator {

    private final Iterator<? extends CharSequence> names;

    private final Iterator<? extends Set<? extends NamedItem2>> sets;

    private final Iterator<String> labels;

    public TripleIterator(
        final List<? extends CharSequence> nameList,
        final List<? extends Set<? extends NamedItem2>> setList,
        final Iterator<String> labelIterator
    ) {
        names = nameList.iterator();
        sets = setList.iterator();
        labels = labelIterator;
    }

    @Override
    public final boolean hasNext() {
        return names.hasNext();
    }

    @Override
    public final Object next() {
        final String name = names.next().toString();
        // Exhausted sequences give Empties.emptySet() and null: for example, three names with one
        // label yield that label, then null, then null.
        final Set set = sets.hasNext() ? sets.next() : Empties.emptySet();
        final String label = labels.hasNext() ? labels.next() : null;
        return new ParamEntry(this, set, label, name);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
