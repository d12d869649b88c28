package unnamed;

/*
 * Protected piece: in the original this thread is one of the app's delayed tamper traps, started
 * when an archive task's target mount looks unusual. It is kept so its caller compiles, but it
 * does nothing observable.
 */

/**
 * Thread started by the archive page for a ZipExtractTask; it ends at once.
 */
public final class DeferredCleanupThread2 extends Thread {
    final ZipExtractTask task;

    public DeferredCleanupThread2(ZipExtractTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
    }
}
