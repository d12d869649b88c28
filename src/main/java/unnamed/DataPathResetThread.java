package unnamed;

/*
 * Protected piece: in the original this thread is one of the app's delayed tamper traps, started
 * when the upload target's mount looks unusual. It is kept so its caller compiles, but it does
 * nothing observable.
 */

/**
 * Thread started by the FTP page for a DirectoryScanner; it ends at once.
 */
public final class DataPathResetThread extends Thread {
    final DirectoryScanner task;

    public DataPathResetThread(DirectoryScanner task) {
        this.task = task;
    }

    @Override
    public final void run() {
    }
}
