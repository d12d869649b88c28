/*
 * Reports archive extraction back to its owning task by writing status text, the current entry
 * name, per-entry and overall percentages into the task's shared fields, and posting handler
 * messages no more than about once every 100 ms. onEntry also renames each entry from the task's
 * source path to the destination path. onEntryDone adds each finished file's compressed size to
 * the task's running byte count. onProgress adds the current entry's done bytes to that count to
 * get the overall figure. Cancellation is read from the task's options flag.
 */
package unnamed;

import bin.emh.mt.pro.R;

/** Receive information from archive operations. */
final class ExtractProgressListener2 implements ArchiveListener {

    /** Last time of update. */
    private long lastUpdateTime;
    /** Last time of message. */
    private long lastMessageTime;
    /** Total size used for the overall percentage. */
    final long totalSize;
    /** Source task. */
    final ExtractThread3 owner;

    /**
     * Constructor.
     * @param extractTask extract task
     * @param size archive size
     */
    ExtractProgressListener2(final ExtractThread3 extractTask, final long size) {
        owner = extractTask;
        totalSize = size;
        lastUpdateTime = 0;
        lastMessageTime = 0;
    }

    @Override
    public ArchiveEntry onEntry(final ArchiveEntry entry1, final int index, final int total) {
        // Once the options are flagged cancelled, null is returned in place of the entry, and the
        // entry is neither renamed nor reported.
        if (owner.task.options.cancelled) {
            return null;
        }
        if (owner.task.renameTree) {
            ArchiveEntry entry = entry1;
            if (entry.getName().startsWith(owner.task.sourcePath)) {
                // The source prefix is swapped for the destination path by plain string prefix:
                // sourcePath "a/b" and path "x/y" turn "a/b/c.txt" into "x/y/c.txt".
                entry.setName(owner.path + entry.getName().substring(owner.task.sourcePath.length()));
            }
        } else if (entry1.getName().equals(owner.task.sourcePath)) {
            // Without tree renaming, only an entry whose name equals the source path exactly is
            // renamed; every other entry keeps its name.
            entry1.setName(owner.path);
        }
        owner.task.statusText = owner.task.context.localizer.getStringById(R.string.string02d2) + "(" + index + "/" + total + ")";
        owner.task.currentName = entry1.getName();
        // Throttles messages to one per 100 ms. Both timestamps are reset, so onProgress also
        // waits a full interval after an entry message.
        if (System.currentTimeMillis() - lastMessageTime > 100) {
            owner.task.handler.sendEmptyMessage(0);
            lastUpdateTime = lastMessageTime = System.currentTimeMillis();
        }
        return entry1;
    }

    @Override
    public void onProgress(final long done, final long total) {
        // Multiplies before dividing in long arithmetic to keep precision: done 512 of total 2048
        // gives 25. A total of 0 throws ArithmeticException.
        owner.task.percent = (int) (done * 100 / total);
        // Overall percent uses bytes from finished entries plus the current one: bytesDone 1000,
        // done 500 and totalSize 3000 give 50.
        owner.task.totalPercent = (int) ((owner.task.bytesDone + done) * 100 / totalSize);
        if (System.currentTimeMillis() - lastUpdateTime > 100) {
            owner.task.handler.sendEmptyMessage(1);
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onEntryDone(final ArchiveEntry entry) {
        // Directories add nothing; only file entries grow the running count, by their compressed
        // size.
        if (!entry.isDirectory()) {
            owner.task.bytesDone += entry.getCompressedSize();
        }
    }

    @Override
    public boolean isCancelled() {
        return owner.task.options.cancelled;
    }
}
