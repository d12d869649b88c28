/*
 * Keeps a source, options and limit, reading the first and last keys from the options once at
 * construction; each iterator() call starts a fresh SequenceIterator, which reads reverse as its
 * skip-repeats flag.
 */
package unnamed;

import java.util.Iterator;

final class IterableSequence
  implements Iterable<Tuple>
{
  final DexClass source;
  final SequenceOptions options;
  final int limit;
  final boolean reverse;
  final Key first;
  final Key last;

  IterableSequence(final DexClass d, final SequenceOptions l, final int v, final boolean r)
  {
    this.source = d;
    this.options = l;
    this.limit = v;
    this.reverse = r;
    this.first = l.getFirst();
    this.last = l.getLast();
  }

  @Override
  public final Iterator<Tuple> iterator() {
    return new SequenceIterator(this, source.fileEntry, limit);
  }
}
