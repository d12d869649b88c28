/*
 * Decodes each element as a ULEB128 reference stored one above its index and looks it up through
 * the owner's optionalString.
 */
package unnamed;

final class StringRefDecoder extends IndexedIterator {

    final InstructionList owner;

    StringRefDecoder(final InstructionList _owner, final OatItemList _source, final int length) {
        super(_source, length);
        owner = _owner;
    }

    @Override
    protected final Object decode(final OatItemList source) {
        return owner.source.optionalString(source.readUleb128(false) - 1);
    }
}
