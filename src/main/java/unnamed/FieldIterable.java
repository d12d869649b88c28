/*
 * Lazy view over a class's instance-section entries. Each call to iterator takes the pool's start
 * and end key lookups and the class's reader, then starts a RangeIterator at the stored offset.
 */
package unnamed;

import java.util.Iterator;

final class FieldIterable implements Iterable<ClassData2> {
  final DexClass entry;
  final ResourceReader pool;
  final int offset;
  final boolean recursive;

  FieldIterable(DexClass entry, ResourceReader pool, int offset, boolean recursive) {
    this.entry = entry;
    this.pool = pool;
    this.offset = offset;
    this.recursive = recursive;
  }

  @Override
  public final Iterator<ClassData2> iterator() {
    final IntLookup startKeys = pool.getStartKeys();
    final IntLookup endKeys = pool.getEndKeys();
    final DexFileEntry reader = entry.reader;
    return new RangeIterator(this, reader, offset, startKeys, endKeys);
  }
}
