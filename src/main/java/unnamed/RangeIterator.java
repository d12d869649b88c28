/*
 * Yields Tuples built from a cursor between startKey and endKey, passing each tuple's index into
 * the next one, and stops after owner.source.rangeCount reads, saving the cursor offset in
 * resumeOffset at that point.
 */
package unnamed;

final class RangeIterator extends BoundedIterator
{
  final RangeSequence owner;
  final Key startKey;
  final Key endKey;
  private ResourceObject previous;
  private int count;
  private int lastIndex;

  RangeIterator(final RangeSequence sequence, final DexFileEntry d, final int limit, final Key start, final Key end)
  {
    super(d, limit);
    this.owner = sequence;
    this.startKey = start;
    this.endKey = end;
  }

  @Override
  protected final Object advance(final Cursor cursor) {
    Tuple tuple;
    ResourceObject previousBackup;
    ResourceEntry current;
    do {
      count++;
      // count also grows for skipped duplicates, so with rangeCount 3 and entries A, A, B only A
      // and B are returned.
      if (count > owner.source.rangeCount)
      {
        owner.source.resumeOffset = cursor.offset;
        endOfData();
        return null;
      }
      tuple = new Tuple(cursor, this.owner.source, this.lastIndex, this.startKey, this.endKey);
      previousBackup = previous;
      current = (ResourceEntry)(previous = ResourceEntry.fromTuple(tuple));
      this.lastIndex = tuple.index;
    } while (this.owner.skipDuplicates && previousBackup != null && previousBackup.equals(current));

    return tuple;
  }
}
