/*
 * Lazy view over a class's direct entries. Each call to iterator takes the class's file reader and
 * the pool's key lookup, then starts a fresh AttributeIterator at the stored offset, so one
 * iterable can be walked any number of times.
 */
package unnamed;

import java.util.Iterator;

final class AttributeIterable implements Iterable<Attribute> {
  final DexClass entry;
  final ResourceReader pool;
  final int offset;
  final boolean recursive;

  AttributeIterable(DexClass entry, ResourceReader pool, int offset, boolean recursive) {
    this.entry = entry;
    this.pool = pool;
    this.offset = offset;
    this.recursive = recursive;
  }

  @Override
  public final Iterator<Attribute> iterator() {
    final DexFileEntry reader = entry.reader;
    final IntLookup keys = pool.getKeys();
    return new AttributeIterator(this, reader, offset, keys);
  }
}
