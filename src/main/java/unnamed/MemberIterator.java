/*
 * Decodes a class's static entries one at a time, giving each the Slot2 cursor and the key lookup.
 * When the owner is recursive, it drops an entry whose derived reference equals the one before it.
 * Once staticCount entries have been read, it stores the reader position as the class's
 * static-section end, which is where the direct section starts.
 */
package unnamed;

final class MemberIterator extends ElementIterator {
  final MemberIterable owner;
  final Slot2 cursor;
  final IntLookup state;

  private NamedRef2 previous;
  private int index;
  private int nextOffset;

  MemberIterator(MemberIterable owner, DexFileEntry reader, int offset, Slot2 cursor, IntLookup state) {
    super(reader, offset);
    this.owner = owner;
    this.cursor = cursor;
    this.state = state;
  }

  @Override
  protected final Object advance(OatItemList reader) {
    // Pre-incrementing from zero decodes exactly staticCount entries, counting dropped duplicates.
    while (++index <= owner.entry.staticCount) {
      final Attribute entry = new Attribute(reader, owner.entry, nextOffset, this.cursor, this.state);
      final FieldReference2 current = FieldReference2.fromValue(entry);
      final NamedRef2 previous = this.previous;
      this.previous = current;
      // This entry's length becomes the offset argument for the next Attribute.
      nextOffset = entry.length;
      if (!owner.recursive) return entry;
      // skip entries equal to the one before
      if (previous == null || !previous.equals(current))
        return entry;
    }
    owner.entry.staticOffset = reader.position;
    finish();
    return null;
  }
}
