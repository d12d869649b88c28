/*
 * Adapts a RawNode to the Mapper interface by passing it, with the stored ClassTreeOwner, to
 * ClassTreeOwner.convertNode.
 */
package unnamed;

final class EntryMapper implements Mapper {
    final ClassTreeOwner outer;

    EntryMapper(ClassTreeOwner outer) {
        this.outer = outer;
    }

    @Override
    public final Object map(Object input) {
        RawNode rawNode = (RawNode) input;
        return ClassTreeOwner.convertNode(outer, rawNode);
    }
}
