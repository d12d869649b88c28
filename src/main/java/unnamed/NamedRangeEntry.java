/*
 * Combines SizedNode's key, name and title with ExtraSource's start and end, plus an index.
 */
package unnamed;

public interface NamedRangeEntry extends SizedNode, ExtraSource {
   int getIndex();
}
