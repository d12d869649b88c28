/*
 * Lazy converting iterator that AbstractMapper.wrap feeds to ImmutableList.copyOf: each next
 * converts one delegate element through the owner, and remove acts on the delegate.
 */
package unnamed;

import java.util.Iterator;

final class OwnedMappingIterator<T, U>
implements Iterator<T> {
  final AbstractMapper<T, U> owner;
  final Iterator<? extends U> delegate;

  OwnedMappingIterator(AbstractMapper<T, U> owner, Iterator<? extends U> delegate) {
    this.owner = owner;
    this.delegate = delegate;
  }

  @Override
  public final boolean hasNext() {
    return this.delegate.hasNext();
  }

  @Override
  public final T next() {
    return this.owner.convert(this.delegate.next());
  }

  @Override
  public final void remove() {
    this.delegate.remove();
  }
}
