/*
 * Immutable pairing of a ResourceConfig with an EntryRef.
 */
package unnamed;

public final class EntryPair {
  public final ResourceConfig first;
  final EntryRef second;

  EntryPair(ResourceConfig first, EntryRef second) {
    this.first = first;
    this.second = second;
  }
}
