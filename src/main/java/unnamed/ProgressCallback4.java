/*
 * Forwards write progress to the task at most about every 100 ms, and lets the writer poll the
 * dialog's cancel flag.
 */
package unnamed;

final class ProgressCallback4 implements ProgressCallback3
{
    final ExtractThread4 thread;
    private long lastUpdateTime;

    ProgressCallback4(ExtractThread4 thread) {
        this.thread = thread;
        lastUpdateTime = 0L;
    }

    @Override
    public final void onProgress(long done, long total)
    {
        if (System.currentTimeMillis() - lastUpdateTime > 100L)
        {
            // For example, done 50 of 200 gives 25; with unpackedSize 300 and totalSize 1000, the
            // overall bar gets 35. Both divisors must be above zero.
            thread.task.primaryPercent = (int) (100L * done / total);
            thread.task.secondaryPercent = (int) (100L * (thread.task.entryGroup.unpackedSize + done) / thread.task.entryGroup.totalSize);

            thread.task.handler.sendEmptyMessage(1);
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public final boolean isCancelled() {
        return thread.task.progressDialog.cancelled;
    }
}
