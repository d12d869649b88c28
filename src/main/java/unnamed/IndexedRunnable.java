package unnamed;

/**
 * Posts a progress value. It runs only while dialog.progress is set, between
 * ResourceSearchTask.onPreExecute and onFinish.
 */
public final class IndexedRunnable implements Runnable {
    private final ProgressSearchTask dialog;
    private final int index;

    public IndexedRunnable(ProgressSearchTask dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void run() {
        this.dialog.progress.setProgress(this.index);
    }
}
