/*
 * Yields Tuples read through a cursor between the sequence's first and last keys, passing each
 * tuple's index into the next one, and ends once source.itemCount reads are used.
 */
package unnamed;

final class SequenceIterator extends BoundedIterator
{
  private int count;
  private ResourceObject previous;
  private int lastIndex;
  final IterableSequence outer;

  SequenceIterator(final IterableSequence sequence, final DexFileEntry d, final int limit)
  {
    super(d, limit);
    this.outer = sequence;
  }

  @Override
  protected final Object advance(final Cursor cursor)
  {
    Tuple tuple;
    ResourceObject previousBackup;
    ResourceEntry current;
    do
    {
      this.count += 1;
      // Skipped duplicates also use up the count, and unlike RangeIterator no resume offset is
      // saved when the sequence ends.
      if(this.count > this.outer.source.itemCount)
      {
        endOfData();
        return null;
      }
      tuple = new Tuple(cursor, this.outer.source, this.lastIndex, this.outer.first, this.outer.last);
      previousBackup = this.previous;
      current = (ResourceEntry)(this.previous = ResourceEntry.fromTuple(tuple));
      this.lastIndex = tuple.index;
    }
    // when the flag is set, entries equal to the previous one are skipped
    while (this.outer.reverse && (previousBackup != null) && previousBackup.equals(current));
    return tuple;
  }
}
