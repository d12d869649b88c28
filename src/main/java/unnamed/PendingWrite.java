/*
 * One key and value queued by KeyValueSegmentCache.put for CacheWriterThread.
 */
package unnamed;

final class PendingWrite {
    final String key;
    final String value;

    PendingWrite(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
