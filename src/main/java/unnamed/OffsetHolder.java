/*
 * Extends ChunkNode2 with a single int getter that returns a count.
 */
package unnamed;

public interface OffsetHolder extends ChunkNode2 {
    int getCount();
}
