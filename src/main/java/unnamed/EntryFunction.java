/*
 * Maps each ResourceBase input to its node from the owning ClassTreeOwner; other input types throw
 * ClassCastException.
 */
package unnamed;

final class EntryFunction implements Mapper {
    final ClassTreeOwner outer;

    EntryFunction(ClassTreeOwner outer) {
        this.outer = outer;
    }

    @Override
    public Object apply(Object input) {
        ResourceBase r = (ResourceBase) input;
        return outer._getNode(r);
    }
}
