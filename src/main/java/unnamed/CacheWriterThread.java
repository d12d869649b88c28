/*
 * Background drain for KeyValueSegmentCache in async mode: it polls queued PendingWrites and
 * stores each through writeEntry, sleeping 100 ms whenever the queue is empty.
 */
package unnamed;

import java.io.IOException;

final class CacheWriterThread extends Thread {

    final KeyValueSegmentCache cache;

    CacheWriterThread(KeyValueSegmentCache cache) {
        super();
        this.cache = cache;
    }

    @Override
    public final void run() {
        PendingWrite pending;
        while (true) {
            // Stops only once async mode is off and the queue is empty, so writes queued before
            // the switch still land; then writerRunning is cleared and later puts write directly.
            if (!cache.asyncMode && cache.pendingWrites.isEmpty()) {
                break;
            }
            if (cache.pendingWrites.isEmpty()) {
                try {
                    sleep(100L);
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                }
            } else {
                pending = cache.pendingWrites.poll();
                if (pending != null) {
                    try {
                        cache.writeEntry(pending.key, pending.value);
                    } catch (IOException e) {
                        ErrorLogger.log(e);
                    }
                }
            }
        }
        cache.writerRunning = false;
    }
}
