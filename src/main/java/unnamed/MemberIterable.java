/*
 * Lazy view over a class's static entries. Each call to iterator builds a Slot2 cursor from the
 * stored offset, then starts a MemberIterator at the position held in count, passing the pool's
 * key lookup.
 */
package unnamed;

import java.util.Iterator;

final class MemberIterable implements Iterable<Attribute> {
  final DexClass entry;
  final ResourceReader pool;
  final int offset, count;
  final boolean recursive;

  MemberIterable(DexClass entry, ResourceReader pool, int offset, int count, boolean recursive) {
    this.entry = entry;
    this.pool = pool;
    this.offset = offset;
    this.count = count;
    this.recursive = recursive;
  }

  @Override
  public final Iterator<Attribute> iterator() {
    final IntLookup keys = pool.getKeys();
    final Slot2 cursor = Slot2.of(entry.reader, offset);
    // count is passed as the iterator's starting position.
    return new MemberIterator(this, entry.reader, count, cursor, keys);
  }
}
