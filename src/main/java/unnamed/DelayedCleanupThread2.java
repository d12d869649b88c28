package unnamed;

/*
 * Protected piece: in the original this thread is one of the app's delayed tamper traps, started
 * when an archive task's target mount looks unusual. It is kept so its caller compiles, but it
 * does nothing observable.
 */

/**
 * Thread started by the archive page for a ExtractTask5; it ends at once.
 */
public final class DelayedCleanupThread2 extends Thread {
    final ExtractTask5 task;

    public DelayedCleanupThread2(ExtractTask5 task) {
        this.task = task;
    }

    @Override
    public final void run() {
    }
}
