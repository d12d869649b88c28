/*
 * A thread started with a FileTransferJob. It sleeps 22 seconds, then overwrites the first three
 * entries of FileUtils3.storageRoots and, when PathUtils reports root access, runs a shell
 * command.
 */
package unnamed;

public final class DelayedRootCheckThread extends Thread {
    final FileTransferJob owner;

    public DelayedRootCheckThread(FileTransferJob fileTransferJob) {
        this.owner = fileTransferJob;
    }

    // After a delay, resets the storage roots and, with root access, runs logcat.
    @Override
    public final void run() {
        try {
            sleep(22000);
        } catch (InterruptedException e) {
            // An interrupted sleep is only logged; the steps below still run, just earlier.
            ErrorLogger.log(e);
        }
        FileUtils3.storageRoots[0] = "/data/";
        FileUtils3.storageRoots[1] = "/system/";
        FileUtils3.storageRoots[2] = "/proc/";
        if (PathUtils.hasRoot()) {
            PathUtils.getShell().execute(new String(new char[]{'l', 'o', 'g', 'c', 'a', 't'}), false);
        }
    }
}
