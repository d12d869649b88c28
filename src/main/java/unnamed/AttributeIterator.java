/*
 * Decodes a class's direct entries one at a time from the reader. When the owner is recursive, it
 * drops an entry whose derived reference equals the one before it. Once the count runs out, it
 * stores the reader position as the class's direct-section end, so later callers can start there
 * without skipping again.
 */
package unnamed;

final class AttributeIterator extends ElementIterator {
  final AttributeIterable owner;
  final IntLookup cursor;

  private NamedRef2 previous;
  private int index;
  private int nextOffset;

  AttributeIterator(AttributeIterable owner, DexFileEntry reader, int offset, IntLookup cursor) {
    super(reader, offset);
    this.owner = owner;
    this.cursor = cursor;
  }

  @Override
  protected final Object advance(OatItemList reader) {
    // index starts at zero and is pre-incremented, so exactly directCount entries are decoded,
    // skipped duplicates included.
    while (++index <= owner.entry.directCount) {
      final Attribute entry = new Attribute(reader, owner.entry, nextOffset, this.cursor);
      final FieldReference2 current = FieldReference2.fromValue(entry);
      final NamedRef2 previous = this.previous;
      this.previous = current;
      // This entry's length becomes the offset argument for the next Attribute that is decoded.
      nextOffset = entry.length;
      if (!owner.recursive) return entry;
      // skip entries equal to the one before
      if (previous == null || !previous.equals(current))
        return entry;
    }
    owner.entry.directEnd = reader.position;
    finish();
    return null;
  }
}
