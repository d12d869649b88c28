/*
 * Locates one cached value: segment file number, byte offset in that file and length of its gzip
 * block.
 */
package unnamed;

final class CacheEntry {
    final int fileIndex;
    final int offset;
    final int length;

    CacheEntry(int fileIndex, int offset, int length) {
        this.fileIndex = fileIndex;
        this.offset = offset;
        this.length = length;
    }
}
