/*
 * Iterates over a chunk's resource types by index, asking the chunk for its type count on each
 * hasNext call. iterator returns this same object and the index is never reset, so it can be
 * traversed only once.
 */
package unnamed;

import java.util.Iterator;

final class ResourceIterator<T extends ResourceType> implements
    Iterable<T>, Iterator {
  final ResourceChunk owner;
  int index;

  private ResourceIterator(ResourceChunk root) {
    this.owner = root;
    this.index = 0;
  }

  ResourceIterator(ResourceChunk root, byte unused) {
    this(root);
  }

  @Override
  public final boolean hasNext() {
    return index < owner.getTypeCount();
  }

  @Override
  public final Iterator<T> iterator() {
    return this;
  }

  @Override
  public final Object next() {
    return owner.getTypeAt(index++);
  }
}
