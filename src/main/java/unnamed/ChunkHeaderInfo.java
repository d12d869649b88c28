/*
 * Exposes a chunk's line count, start and end offsets, length and flags as ints.
 */
package unnamed;

public interface ChunkHeaderInfo extends ChunkNode2 {
    int getLineCount();

    int getStartOffset();

    int getLength();

    int getEndOffset();

    int getFlags();
}
